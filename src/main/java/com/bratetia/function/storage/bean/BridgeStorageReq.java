/*
 * Gson maps request JSON into this storage request through each field's @SerializedName key, and
 * the getters expose the values read-only. Absent boolean keys read as false and absent object
 * keys stay null.
 */
package com.bratetia.function.storage.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BridgeStorageReq {

  @SerializedName("key")
  private String key;

  @SerializedName("data")
  private JsonElement data;

  @SerializedName("uid")
  private String uid;

  @SerializedName("scope")
  private List<String> scope;

  /**
   * The JSON key is "public", a Java keyword, so the field is named open.
   */
  @SerializedName("public")
  private boolean open;

  @SerializedName("sync")
  private boolean sync;

  @SerializedName("source")
  private String source;

  public final JsonElement getData() {
    return data;
  }

  public final String getKey() {
    return key;
  }

  public final boolean getOpen() {
    return open;
  }

  public final List<String> getScope() {
    return scope;
  }

  public final String getSource() {
    return source;
  }

  public final boolean getSync() {
    return sync;
  }

  public final String getUid() {
    return uid;
  }
}
