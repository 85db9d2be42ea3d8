/*
 * Stand-in for the neiquan okhttp helper library (not served by any registry): the parsed payload
 * of a successful answer. An object payload fills getModel(), an array payload fills
 * getModelList() (always a mutable ArrayList); the other accessor stays null.
 */
package net.neiquan.okhttp;

import java.util.List;

public class ResultModel<T> {

    private final T model;
    private final List<T> modelList;

    ResultModel(T model, List<T> modelList) {
        this.model = model;
        this.modelList = modelList;
    }

    public T getModel() {
        return model;
    }

    public List<T> getModelList() {
        return modelList;
    }
}
