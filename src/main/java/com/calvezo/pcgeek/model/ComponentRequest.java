/*
 * A user's request for one part, with the requester's id and email, remarks and a status.
 */
package com.calvezo.pcgeek.model;

import com.google.firebase.database.IgnoreExtraProperties;
import com.calvezo.pcgeek.model.hardware.ComponentPart;

@IgnoreExtraProperties
public class ComponentRequest extends BaseModel {
    public String uid;
    public ComponentPart product;
    public String userEmail;
    public String remarks;
    public String status;
}
