/*
 * Holds three product lists as given, without copying; the constructor takes them in first,
 * second, third order while the fields are declared first, third, second.
 */
package kepler.jd;

import java.util.List;

public class ItemLists {

    public List<ProductItem> firstItems;
    public List<ProductItem> thirdItems;
    public List<ProductItem> secondItems;

    public ItemLists(List<ProductItem> firstItems, List<ProductItem> secondItems, List<ProductItem> thirdItems) {
        this.firstItems = firstItems;
        this.thirdItems = thirdItems;
        this.secondItems = secondItems;
    }

}
