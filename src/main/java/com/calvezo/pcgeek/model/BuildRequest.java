/*
 * A Firebase record grouping the component requests that make up one build request.
 */
package com.calvezo.pcgeek.model;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;

@IgnoreExtraProperties
public class BuildRequest extends BaseModel {
    public ArrayList<ComponentRequest> reqComponents;
}
