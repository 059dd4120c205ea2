// Stand-in for Android-PickerView's IPickerViewData (com.bigkoo.pickerview, not served); not that
// library.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    /** The text a wheel shows for this item. */
    String getPickerViewText();
}
