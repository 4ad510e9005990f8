package com.calvezo.pcgeek.model;

import com.google.firebase.database.g;

import java.util.ArrayList;

/**
 * Null until assigned; each entry holds one requested part.
 */
@g
public class BuildRequest extends BaseModel {
    public ArrayList<ComponentRequest> reqComponents;
}
