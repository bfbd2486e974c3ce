/*
 * Gson model for one tip; each @SerializedName binds a field to its JSON key, and Serializable
 * lets a tip be stored in an Intent or Bundle.
 */
package service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TipData implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("sex_id")
    public int sex_id;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("teaser")
    public String teaser;

    @SerializedName("description")
    public String description;

    @SerializedName("anonymous")
    public boolean anonymous;

    @SerializedName("author")
    public String author;

}
