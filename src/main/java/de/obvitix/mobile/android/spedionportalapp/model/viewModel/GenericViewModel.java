/*
 * Lifecycle ViewModel holding a single value of any type, so the value outlives configuration
 * changes of its owner; the one-argument constructor stores it through setData.
 */
package de.obvitix.mobile.android.spedionportalapp.model.viewModel;

import androidx.lifecycle.ViewModel;

public class GenericViewModel<T> extends ViewModel {
    private T data;

    public GenericViewModel() {
    }

    public GenericViewModel(T data) {
        setData(data);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
