/*
 * Holds five device identifier strings with value equality over all of them. @Keep protects the
 * class from shrinking, and equals, hashCode and toString each cover the same five fields in the
 * same order. Two instances whose strings are equal, with nulls matching nulls, are therefore
 * equal and hash alike.
 */
package com.obraren.sceneadsdk.adcore.core;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
@lombok.Data
public class MdidInfo implements Serializable {

    private String udid;
    private String oaid;
    private String vaid;
    private String aaid;

    /**
     * 设备Id
     */
    private String deviceid;

    @Override
    public String toString() {
        return "MdidInfo(udid=" + getUdid() + ", oaid=" + getOaid() + ", vaid=" + getVaid() + ", aaid=" + getAaid() + ", deviceid=" + getDeviceid() + ")";
    }

    public MdidInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MdidInfo)) return false;
        MdidInfo other = (MdidInfo) o;
        // equals also asks the other object's canEqual, so a subclass that overrides canEqual can
        // refuse equality with plain MdidInfo in both directions.
        if (!other.canEqual((Object) this)) return false;
        Object this$udid = this.getUdid();
        Object other$udid = other.getUdid();
        // Each field comparison treats two nulls as equal and a null against a non-null as
        // unequal.
        if (this$udid == null ? other$udid != null : !this$udid.equals(other$udid)) return false;
        Object this$oaid = this.getOaid();
        Object other$oaid = other.getOaid();
        if (this$oaid == null ? other$oaid != null : !this$oaid.equals(other$oaid)) return false;
        Object this$vaid = this.getVaid();
        Object other$vaid = other.getVaid();
        if (this$vaid == null ? other$vaid != null : !this$vaid.equals(other$vaid)) return false;
        Object this$aaid = this.getAaid();
        Object other$aaid = other.getAaid();
        if (this$aaid == null ? other$aaid != null : !this$aaid.equals(other$aaid)) return false;
        Object this$deviceid = this.getDeviceid();
        Object other$deviceid = other.getDeviceid();
        if (this$deviceid == null ? other$deviceid != null : !this$deviceid.equals(other$deviceid)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MdidInfo;
    }

    @Override
    public int hashCode() {
        // Each field folds into result as result * 59 plus its hash, with 43 for null, so an
        // instance with all five fields null hashes to 1244954382.
        final int PRIME = 59;
        int result = 1;
        Object $udid = this.getUdid();
        result = result * PRIME + ($udid == null ? 43 : $udid.hashCode());
        Object $oaid = this.getOaid();
        result = result * PRIME + ($oaid == null ? 43 : $oaid.hashCode());
        Object $vaid = this.getVaid();
        result = result * PRIME + ($vaid == null ? 43 : $vaid.hashCode());
        Object $aaid = this.getAaid();
        result = result * PRIME + ($aaid == null ? 43 : $aaid.hashCode());
        Object $deviceid = this.getDeviceid();
        result = result * PRIME + ($deviceid == null ? 43 : $deviceid.hashCode());
        return result;
    }

    public String getUdid() {
        return this.udid;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getVaid() {
        return this.vaid;
    }

    public String getAaid() {
        return this.aaid;
    }

    public String getDeviceid() {
        return this.deviceid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
