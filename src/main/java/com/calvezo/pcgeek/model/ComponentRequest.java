package com.calvezo.pcgeek.model;

import com.google.firebase.database.g;
import com.calvezo.pcgeek.model.hardware.ComponentPart;

@g
public class ComponentRequest extends BaseModel {
    /**
     * This status field hides BaseModel.status; the two hold separate values.
     */
    public String uid;
    public ComponentPart product;
    public String userEmail;
    public String remarks;
    public String status;
}
