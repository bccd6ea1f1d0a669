package shared.framework.base.logging;

public interface Logger {
}
