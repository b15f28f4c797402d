package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 收藏城市表 city_info 的读写。列表按 pid（城市管理里的排序位置）排列，同位置按添加先后。
 */
@Dao
public interface CityInfoDao {

    @Query("SELECT * FROM city_info ORDER BY pid, uid")
    List<CityInfo> getAll();

    @Query("SELECT * FROM city_info WHERE cityCode = :cityCode LIMIT 1")
    CityInfo findByCode(String cityCode);

    @Query("SELECT * FROM city_info WHERE name__cn = :name LIMIT 1")
    CityInfo findByName(String name);

    @Query("SELECT * FROM city_info WHERE uid = :uid LIMIT 1")
    CityInfo findByUID(int uid);

    @Insert
    void insert(CityInfo cityInfo);

    @Update
    void updateItem(CityInfo cityInfo);

    /**
     * 城市管理拖动排序后写入新位置
     */
    @Query("UPDATE city_info SET pid = :pid WHERE cityCode = :cityCode")
    void updateSortorder(int pid, String cityCode);

    /**
     * 写入按城市列表接口取到的最低温、最高温和天气
     */
    @Query("UPDATE city_info SET mixTemperature = :mixTemperature, maxTemperature = :maxTemperature, weather = :weather WHERE cityCode = :cityCode")
    void updateWeather(String cityCode, String mixTemperature, String maxTemperature, String weather);

    @Delete
    void delete(CityInfo cityInfo);
}
