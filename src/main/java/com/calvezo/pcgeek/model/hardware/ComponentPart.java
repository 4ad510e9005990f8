/*
 * Base part model that Firebase Realtime Database fills through its public fields, whose keys are
 * pinned by @PropertyName. Subclasses add fields per category. getFormattedPrice passes the raw
 * price string through the shared CurrencyManager instance each time it is called.
 */
package com.calvezo.pcgeek.model.hardware;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.IgnoreExtraProperties;
import com.calvezo.pcgeek.model.BaseModel;
import com.calvezo.pcgeek.utils.CurrencyManager;

@IgnoreExtraProperties
public class ComponentPart extends BaseModel {

    /**
     * Base model class for components.
     */

    @PropertyName("rating")
    public String rating;

    /**
     * An int field, so the stored value must be numeric for deserialization to fill it.
     */
    @PropertyName("utility")
    public int utility;

    @PropertyName("benchmark")
    public String benchmark;

    @PropertyName("brand")
    public String brand;

    @PropertyName("marketName")
    public String marketName;

    @PropertyName("convertedPrice")
    public String convertedPrice;

    @PropertyName("price")
    public String price;

    @PropertyName("currency")
    public String currency;

    @PropertyName("type")
    public String type;

    /**
     * Uses the raw price field, not convertedPrice; the conversion is redone on every call.
     */
    public String getFormattedPrice() {
        return CurrencyManager.getInstance().convertPrice(price);
    }

    public String getMarketName() {
        return marketName;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Firebase needs a public no-argument constructor to create instances during deserialization.
     */
    public ComponentPart() {
    }
}
