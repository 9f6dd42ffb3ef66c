/*
 * Gson fills status from the reply's "status" field; Splash treats 1 as showing ads.
 */
package com.norralix.aadhaarcarddownload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class RequestTokenResponse  implements Serializable {

    @SerializedName("status")
    public int status;


}
