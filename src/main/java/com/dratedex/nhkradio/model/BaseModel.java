/*
 * Gives Article and ArticleList a toJson that serializes the instance through a newly created
 * Gson.
 */
package com.dratedex.nhkradio.model;

import com.google.gson.Gson;

public abstract class BaseModel {

    private static final String TAG = "BaseModel";
    public BaseModel() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
