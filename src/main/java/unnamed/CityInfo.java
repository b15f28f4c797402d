package unnamed;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 用户收藏的城市（Room 表 city_info）。城市编码、省、市、区县名取自 assets 里的城市库；
 * pid 是城市在城市管理列表里的排序位置；最低/最高温度和天气由城市管理页按城市编码写入。
 * seleted 和 done 只在搜索页的列表里使用，不入库。
 */
@Entity(tableName = "city_info")
public class CityInfo {

    @PrimaryKey(autoGenerate = true)
    private int uid;

    private int pid;

    private String cityCode;

    private String province;

    private String district_cn;

    private String name__cn;

    private boolean remind;

    private String latitude;

    private String longitude;

    private String mixTemperature;

    private String maxTemperature;

    private String weather;

    @Ignore
    private boolean seleted;

    @Ignore
    private boolean done;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict_cn() {
        return district_cn;
    }

    public void setDistrict_cn(String district_cn) {
        this.district_cn = district_cn;
    }

    public String getName__cn() {
        return name__cn;
    }

    public void setName__cn(String name__cn) {
        this.name__cn = name__cn;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMixTemperature() {
        return mixTemperature;
    }

    public void setMixTemperature(String mixTemperature) {
        this.mixTemperature = mixTemperature;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
