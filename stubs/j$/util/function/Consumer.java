package j$.util.function;

/** Stand-in for the desugared java.util.function.Consumer that Android's build renames to j$. */
public interface Consumer<T> {
    void accept(T t);
}
