/*
 * Holds seven product identifiers that Gson reads out of a remote configuration JSON object, one
 * field for each serialized key. Values leave the object only through the getters. equals,
 * hashCode and toString all cover the same seven fields in declaration order.
 */
package app.billing;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Firebase 远程配置下发的计费商品数据
 */
public final class FirebaseRemoteBillingData {


    /**
     * Gson fills these fields by reflection from the JSON keys named in the annotations. The class
     * declares no setters or constructor, so the keys must match the remote JSON exactly, case
     * included.
     */
    @SerializedName("first_payment_item")
    private String firstSku;

    @SerializedName("second_payment_item")
    private String secondSku;

    @SerializedName("third_payment_item")
    private String thirdSku;

    /**
     * This key is capitalised differently from its neighbours. It is matched as written, so a
     * lower-case key in the JSON would leave guideSku null.
     */
    @SerializedName("Guide_VIP")
    private String guideSku;

    @SerializedName("detainmant_guide_app_pay_id")
    private String retentionSku;

    @SerializedName("first_open_guide_app_pay_id")
    private String openSku;

    @SerializedName("first_lifetime_guide_app_pay_id")
    private String permanentSku;

    public final String getFirstSku() {
        return this.firstSku;
    }

    public final String getGuideSku() {
        return this.guideSku;
    }

    public final String getOpenSku() {
        return this.openSku;
    }

    public final String getPermanentSku() {
        return this.permanentSku;
    }

    public final String getRetentionSku() {
        return this.retentionSku;
    }

    public final String getSecondSku() {
        return this.secondSku;
    }

    public final String getThirdSku() {
        return this.thirdSku;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order that equals compares them, multiplying the running
        // value by 31 before adding each field's hash. permanentSku is added last and counts as 0
        // when null.
        int hash = ((((((((((firstSku.hashCode() * 31) + secondSku.hashCode()) * 31) + thirdSku.hashCode()) * 31) + guideSku.hashCode()) * 31) + retentionSku.hashCode()) * 31) + openSku.hashCode()) * 31;
        String str = permanentSku;
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "FirebaseRemoteBillingData(firstSku=" + firstSku + ", secondSku=" + secondSku + ", thirdSku=" + thirdSku + ", guideSku=" + guideSku + ", retentionSku=" + retentionSku + ", openSku=" + openSku + ", permanentSku=" + permanentSku + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FirebaseRemoteBillingData)) {
            return false;
        }
        FirebaseRemoteBillingData firebaseRemoteBillingData = (FirebaseRemoteBillingData) obj;
        // Objects.equals treats two nulls as equal, so fields missing from both parsed objects do
        // not make them differ.
        if (!Objects.equals(firstSku, firebaseRemoteBillingData.firstSku)) {
            return false;
        }
        if (!Objects.equals(secondSku, firebaseRemoteBillingData.secondSku)) {
            return false;
        }
        if (!Objects.equals(thirdSku, firebaseRemoteBillingData.thirdSku)) {
            return false;
        }
        if (!Objects.equals(guideSku, firebaseRemoteBillingData.guideSku)) {
            return false;
        }
        if (!Objects.equals(retentionSku, firebaseRemoteBillingData.retentionSku)) {
            return false;
        }
        if (!Objects.equals(openSku, firebaseRemoteBillingData.openSku)) {
            return false;
        }
        return Objects.equals(permanentSku, firebaseRemoteBillingData.permanentSku);
    }
}
