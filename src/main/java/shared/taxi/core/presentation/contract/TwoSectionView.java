/*
 * Shows two strings as a pair, such as an address with its time or a driver with the car.
 */
package shared.taxi.core.presentation.contract;

public interface TwoSectionView {
    void setSections(String first, String second);
}
