package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 智能提醒表 SmartBean 的读写，每个城市编码一条。
 */
@Dao
public interface SmartBeanDao {

    @Query("SELECT * FROM SmartBean ORDER BY id")
    List<SmartBean> getAll();

    @Query("SELECT * FROM SmartBean WHERE cityCode = :cityCode LIMIT 1")
    SmartBean findByCityCode(String cityCode);

    @Insert
    void insertAll(SmartBean... smartBeans);

    @Update
    void update(SmartBean smartBean);

    @Delete
    void delete(SmartBean smartBean);
}
