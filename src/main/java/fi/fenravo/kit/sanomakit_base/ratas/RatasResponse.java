/*
 * Gson target for the reply body; RatasConnector reads only adkv through getAdkv, while the other
 * fields bind their JSON keys by @SerializedName.
 */
package fi.fenravo.kit.sanomakit_base.ratas;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Class representing Ratas Response
 */
//{"cacheTime":300, "FenravoWeb":"loc1=false|loc2=false|adv_id=forbidden|adv_tracking=true|aome=false|home=finland","FenravoWeb_ext":"abtc1=a|abtc2=a|ase=1|att=eu|bt=false"}
/*
New Ratas response
{"cacheTime":3600, "adkv": {
"loc":"false",
"adv_id":"forbidden",
"adv_tracking":"true",
"str":"loc:0|adv_id:1|adv_tracking:0|shogun:2|femius:0|shogun_presence:1"},
"appKV":"abt=none;lts=100;ltsc1=100;ltsc2=100;le=0;lec1=0;lec2=0"
}
*/
public class RatasResponse {

    @SerializedName("FenravoWeb")
    private String fenravoWeb;

    @SerializedName("FenravoWeb_ext")
    private String fenravoWebExt;

    @SerializedName("cacheTime")
    private long cacheTime;

    /**
     * Bound by field name to the "adkv" key; null when the reply lacks it.
     */
    public Map<String, String> adkv;

    public Map<String, String> getAdkv() {
        return adkv;
    }
}
