/*
 * Keeps the user's saved cities in the app database and answers province, district and name
 * lookups from a copy of a city database bundled in the assets. Most public methods wrap their
 * work in an RxJava Observable that runs on the io scheduler and, where a callback is given,
 * report to it on the main thread. Saved-city reads and writes go through the CityInfoDao, and new
 * or renamed saved cities pass through insertOrUpdateCity, which matches rows by Chinese name. All
 * lookup queries share one database handle on the copied asset file, which readDb4Asser copies and
 * opens on first use. The single instance keeps the Context it was first created with.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.database.AppDatabaseHolder;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 在子线程中使用，返回的数据，会在主线程，注意回调时，不能在回调中做耗时操作
 */
public class CityController {

    private static final String TAG = "CityController";

    /**
     * Used both as the asset file name and as the name of the on-device copy in the app's
     * databases directory, so the two must stay the same.
     */
    private String dbName="cbcaiyun.db";
    private String tableName = "city" ;
    private final String queryAllSql;

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance made by
     * another thread.
     */
    private static volatile CityController instance;
    /**
     * The handle returned to every lookup. It is only read and replaced inside the synchronized
     * readDb4Asser, and it is replaced only when it is null or has been closed.
     */
    private SQLiteDatabase assetDb;
    /**
     * The context from the first getInstance call. It supplies the database path, the assets, the
     * DAO holder and the debug toasts.
     */
    private Context context;

    private CityController(Context context) {
        queryAllSql = "select * from city";
        this.context = context;
    }

    /**
     * Only the first caller's context is stored, and later arguments are ignored. The second null
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public static CityController getInstance(Context context) {
        if (instance == null) {
            synchronized (CityController.class) {
                if (instance == null) {
                    instance = new CityController(context);
                }
            }
        }
        return instance;
    }


    // 下面的查询语句操作的是 assets 里的城市数据库，需要先通过 readDb4Asser() 打开
    public static final String SQL_QUERY_SEARCH = "select distinct code,name_cn , district_cn , prov_cn from city  where name_search_cn like ?" ;
    /**
     * Takes no parameters, so it is run with null selection args and returns each province once.
     */
    public static final String SQL_QUERY_PROV = "select distinct prov_cn from city" ;
    /**
     * The caller supplies the complete LIKE pattern, wildcards included, as a one-element array
     * for the single placeholder. Rows are matched on provcn_search_cn, but only district_cn is
     * returned.
     */
    public static final String SQL_QUERY_BY_PROV = "select distinct district_cn from city where provcn_search_cn like ?" ;
    /**
     * Matches the caller's pattern against district_cn and returns the code, name, district and
     * province of each distinct match.
     */
    public static final String SQL_QUERY_BY_CITY = "select distinct code,name_cn,district_cn,prov_cn from city where district_cn like ?" ;




    /**
     选的收藏城市后，数据库添加
     根据城市名，先查询cityInfo 有的话就修改，没有的话就添加
     @param cityCode 城市Code
     @param province 省份
     @param district 城市
     @param name 城市
     @param remind
     */
    public void createOrUpdateCityInfo(String cityCode, String province, String district, String name, Boolean remind, CityInfoCallback callback) {
        // The write runs on Schedulers.io() and the callback on the main thread. The
        // Disposable is not kept, so the work cannot be cancelled and the callback may fire after
        // the caller is gone.
        Observable.create(new ObservableOnSubscribe<CityInfo>() {

            @Override
            public void subscribe(ObservableEmitter<CityInfo> emitter) throws Exception {
                // Rows are matched by name, so saving a city that is already saved changes that
                // row instead of adding a second one.
                CityInfo info = insertOrUpdateCity(cityCode, province, district, name,remind);
                if (info == null) {
                    return;
                }
                emitter.onNext(info);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        if (callback != null) {
                            // The entity handed to the callback is the one passed to the DAO: the
                            // updated existing row, or the new object with its pid set.
                            callback.onSuccess(cityInfo);
                        }
                        Log.i("Don", "onNext: 更新成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Don", "onNext: 更新失败");
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }

                        // The toast only appears in debug builds. In release builds a failure
                        // reaches only the callback and the log.
                        if (DebugConfig.isDebug()) {
                            ToastUtils.showSingleToast(context, "Debug::保存数据到数据库异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Finds the saved row by name and deletes it. When the name has no row nothing is emitted, so
     * the callback is never called. After a delete the callback gets a new, empty CityInfo, not
     * the deleted row.
     */
    public void deleteCityDta(String name,  CityInfoCallback callback) {
        Observable.create(new ObservableOnSubscribe<CityInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CityInfo> emitter) throws Exception {
                CityInfo cityInfo4D= getCityByName(name);
                if (cityInfo4D != null) {
                    deleteCity(cityInfo4D);
                    emitter.onNext(new CityInfo());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        if (callback != null) {
                            callback.onSuccess(cityInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }

                        if (DebugConfig.isDebug()) {
                            ToastUtils.showSingleToast(context, "Debug::删除操作--根据城市名删除对应的信息 异常 ");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 启动页 /首页insert 一个默认的/或者更新
     * @param cityCode
     * @param province
     * @param district
     * @param name
     * @param remind
     * @param callback
     */
    public void insertOrUpdateFstCityData(String cityCode, String province, String district, String name, Boolean remind, CityInfoCallback callback) {
        Observable.create(new ObservableOnSubscribe<CityInfo>() {

            @Override
            public void subscribe(ObservableEmitter<CityInfo> emitter) throws Exception {

                // The row with uid 1 is treated as the default slot. If it exists, it is
                // overwritten in place with no name match and no city-count check, so a name saved
                // under another uid can end up in two rows.
                CityInfo cityInfo=  getCityByUid(1);
                if (cityInfo!=null){
                    updateCity(cityInfo, cityCode, province, district, name, remind);
                }else if (insertOrUpdateCity(cityCode, province, district, name,remind) == null){
                    emitter.onError(new IllegalStateException("city limit reached"));
                    return;
                }

                // Success is emitted only when a row was updated or written.
                emitter.onNext(new CityInfo());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        if (callback != null) {
                            callback.onSuccess(cityInfo);
                        }
                        Log.i("Don", "onNext: 更新成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Don", "onNext: 更新失败");
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }

                        if (DebugConfig.isDebug()) {
                            ToastUtils.showSingleToast(context, "Debug::启动页插入城市数据库异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 从 本地 读取 assets 里面的 数据库文件
     * @return
     */
    public synchronized SQLiteDatabase readDb4Asser() {
        // synchronized so that concurrent io-thread lookups get the same handle and the file is
        // copied at most once. A handle that has been closed is replaced by opening the file
        // again.
        if (assetDb != null && assetDb.isOpen()) {
            return assetDb;
        }
        String filename = dbName ;
        // The copy lives beside the app's other databases. getDatabasePath creates that directory
        // when it does not exist yet (first launch), so the FileOutputStream can open.
        String dbPath = context.getDatabasePath(filename).getPath();
        AssetManager am = context.getAssets();

        LogUtils.d(TAG,"读取彩云数据库");

        File db = new File(dbPath);

        // The file is copied only when no file exists at the path. Once a copy exists, later
        // launches keep it, and a changed asset is never copied over it.
        if(!db.exists()) {

            LogUtils.d(TAG,"彩云数据库不存在 new");

            // try-with-resources closes the sink and then the source, which flushes the buffered
            // bytes to the file before the database is opened below.
            try (InputStream is = am.open(filename);
                 Source source = Okio.source(is);
                 BufferedSink sink = Okio.buffer(Okio.sink(new FileOutputStream(dbPath))))
            {
                // Streams the whole asset into the file through the Okio buffer, without loading
                // it into one array.
                sink.writeAll(source);

                LogUtils.d(TAG,"彩云数据库 写入成功");
            } catch (IOException e) {
                // A failed copy is only printed. Execution then goes on to open whatever file is
                // at dbPath.
                e.printStackTrace();
            }
        }

        //打开数据库
        LogUtils.d(TAG,"彩云数据库 openOrCreateDatabase");
        // One handle on the copied file is opened and reused while it stays open. openOrCreateDatabase throws rather than
        // returning null, so open failures reach the observer's onError.
        assetDb = SQLiteDatabase.openOrCreateDatabase(dbPath,null);
        return assetDb;
    }


    /**
     * 请求城市数据
     */
    public void requestAllCityData( CityListCallback callback) {
        // Reads the saved cities from the app database, not the asset database. A null list from
        // the DAO is replaced with an empty one, so a successful call always hands the callback a
        // list.
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {
                List<CityInfo> allCities= getAllCities();
                if (allCities!=null){
                    emitter.onNext(allCities);
                }else {
                    emitter.onNext(new ArrayList<CityInfo>());
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CityInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CityInfo> list) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }

                        if (DebugConfig.isDebug()) {
                            ToastUtils.showSingleToast(context, "Debug::查询所有城市异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 请求省份数据
     */
    public void requestProvData(CityListCallback callback) {
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CityInfo>> emitter) throws Throwable {
                List<CityInfo> list = new ArrayList<>();
                // The asset database handle is shared across requests. The first call also pays
                // for copying the file out of the assets.
                SQLiteDatabase dbName2 = readDb4Asser();
                // When there is no handle the list stays empty but is still emitted. The other
                // lookup methods emit nothing in that case.
                if (dbName2 != null) {
                    Cursor cursor = dbName2.rawQuery(SQL_QUERY_PROV, null);
                    // 遍历cursor游标返回值
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int provIndex = cursor.getColumnIndex("prov_cn");

                            String prov_cn = cursor.getString(provIndex);

                            CityInfo cityInfo = new CityInfo();
                            // Only the province is filled in, because the query selects nothing
                            // else.
                            cityInfo.setProvince(prov_cn );

                            list.add(cityInfo);

                        }while (cursor.moveToNext());


                    }
                    if (cursor != null) {
                        // The cursor is closed only on the normal path. An exception thrown inside
                        // the loop leaves it to the Observable's onError.
                        cursor.close();
                    }
                }
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CityInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<CityInfo> list) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    // Errors from copying, opening or querying arrive here as
                    // Throwable.toString(), and this method shows no debug toast.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求城市数据
     */
    public void requestDistDataByCity(String[] queryCity, CityListCallback callback) {
        // queryCity binds the single placeholder in SQL_QUERY_BY_CITY. For example, {"%x%"}
        // matches any district_cn containing x, while a bare {"x"} matches only that exact name.
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {

                List<CityInfo> list = new ArrayList<>();

                SQLiteDatabase searchData2= readDb4Asser();// 打开不存在的话，就创建数据库
                if (searchData2!=null){
                    Cursor cursor=searchData2.rawQuery(SQL_QUERY_BY_CITY,  queryCity);

                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int codeIndex = cursor.getColumnIndex("code");
                            int nameCnIndex = cursor.getColumnIndex("name_cn");
                            int disIndex = cursor.getColumnIndex("district_cn");
                            int proIndex = cursor.getColumnIndex("prov_cn");

                            String code = cursor.getString(codeIndex);
                            String nameCn = cursor.getString(nameCnIndex);
                            String districedCn = cursor.getString(disIndex);
                            String proCn = cursor.getString(proIndex);

                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setCityCode(code);
                            cityInfo.setName__cn(nameCn);
                            cityInfo.setDistrict_cn(districedCn);
                            cityInfo.setProvince(proCn);
                            // Only this lookup marks its results as done. The search and province
                            // lookups leave the field at the entity's default.
                            cityInfo.setDone(true);

                            list.add(cityInfo);

                        }while (cursor.moveToNext());


                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The list is emitted inside the null check, so without a handle the callback
                    // is never called.
                    emitter.onNext(list);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CityInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<CityInfo> list) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求城市数据
     */
    public void requestCityDataByProv(String[] queryProv, CityListCallback callback) {
        // Returns the districts whose provcn_search_cn matches queryProv. Each item carries only
        // district_cn, ready to feed into requestDistDataByCity.
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {

                List<CityInfo> list = new ArrayList<>();

                SQLiteDatabase searchData2= readDb4Asser();// 打开不存在的话，就创建数据库
                if (searchData2!=null){
                    Cursor cursor=searchData2.rawQuery(SQL_QUERY_BY_PROV, queryProv );

                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int disIndex = cursor.getColumnIndex("district_cn");

                            String districedCn = cursor.getString(disIndex);

                            CityInfo cityInfo = new CityInfo();
                            // Only the district is set, because the query selects nothing else.
                            cityInfo.setDistrict_cn(districedCn);

                            list.add(cityInfo);


                        }while (cursor.moveToNext());


                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    emitter.onNext(list);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CityInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<CityInfo> list) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求城市数据
     */
    public void requestSearchData(String[] queryLetter, CityListCallback callback) {
        // Matches queryLetter against name_search_cn and returns code, name, district and province
        // for each distinct match.
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {

                List<CityInfo> list = new ArrayList<>();

                SQLiteDatabase searchData2= readDb4Asser();// 打开不存在的话，就创建数据库
                if (searchData2!=null){
                    Cursor cursor=searchData2.rawQuery(SQL_QUERY_SEARCH, queryLetter);

                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int codeIndex = cursor.getColumnIndex("code");
                            int nameCnIndex = cursor.getColumnIndex("name_cn");
                            int disIndex = cursor.getColumnIndex("district_cn");
                            int proIndex = cursor.getColumnIndex("prov_cn");

                            String code = cursor.getString(codeIndex);
                            String nameCn = cursor.getString(nameCnIndex);
                            String districedCn = cursor.getString(disIndex);
                            String proCn = cursor.getString(proIndex);

                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setCityCode(code);
                            cityInfo.setName__cn(nameCn);
                            cityInfo.setDistrict_cn(districedCn);
                            cityInfo.setProvince(proCn);

                            list.add(cityInfo);

                        }while (cursor.moveToNext());


                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    emitter.onNext(list);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CityInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CityInfo> list) {
                        // An empty result goes to onFailed("error") rather than onSuccess, so
                        // callers receive "no matching city" as a failure.
                        if (list != null && list.size() > 0) {
                            if (callback != null) {
                                callback.onSuccess(list);
                            }
                        } else {// 城市不存在
                            if (callback != null) {
                                callback.onFailed("error");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Despite its name, this method writes the sort value for the row with the given uid, not a
     * city code. There is no callback, and the observer ignores every signal, so callers learn
     * neither success nor failure.
     */
    public void updateSortOrderByCode(int uid, String sort) {
        Observable.create(new ObservableOnSubscribe<CityInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CityInfo> emitter) throws Throwable {
                updateSortOrder(uid, sort);
                emitter.onNext(new CityInfo());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CityInfo cityInfo) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 根据city_code更新选择的城市数据
     * 先根据city_code查询出cityInfo那一串数据，然后用插入那个方法 覆盖 上去更新或 是否 remind 的属性
     */
    public void updateDataByCityCode(String cityCode, Boolean remind, CityInfoCallback callback) {
        Observable.create(new ObservableOnSubscribe<CityInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CityInfo> emitter) throws Exception {
                // Looks the saved row up by city code. When there is no such row nothing is
                // emitted and the callback is not called.
                CityInfo info = getCityByCode(cityCode);
                if (info != null) {
                    String cityC = info.getCityCode();
                    String nameC = info.getName__cn();
                    String distC = info.getDistrict_cn();
                    String proC = info.getProvince();

                    // This starts a second, independent Observable, which matches by name and
                    // writes on its own io thread. With a null callback, its failures show only in
                    // the log and the debug toast.
                    createOrUpdateCityInfo(cityC, proC, distC, nameC, remind, null);
                    // The row is emitted as it was read, before the nested write has necessarily
                    // run, so the callback sees the earlier remind value.
                    emitter.onNext(info);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        if (callback != null) {
                            callback.onSuccess(cityInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }

                        if (DebugConfig.isDebug()) {
                            ToastUtils.showSingleToast(context, "Debug::updateDataByCityCode异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes the temperatures and weather for the given city code, then reads the whole saved list
     * so the caller can refresh everything from one callback. The list is read only after the
     * update call has returned on the same thread.
     */
    public void updateWeatherByCityCode(String citycode, String minTemperature, String maxTemperature, String weather,  CityListCallback callback) {
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>(){

            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CityInfo>> emitter) throws Throwable {

                updateWeather(citycode,minTemperature,  maxTemperature, weather);
                List<CityInfo>allCities= getAllCities();
                if (allCities!=null){
                    emitter.onNext(allCities);
                }else {
                    emitter.onNext(new ArrayList<CityInfo>());
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CityInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<CityInfo> list) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e.toString());
                        }

                        if (DebugConfig.isDebug()) {
                            ToastUtils.showSingleToast(context, "Debug::根据citycode查找出cityInfo并更新天气数据异常");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Receives list results on the main thread. onFailed gets either Throwable.toString() or, for
     * a search with no matches, the string "error".
     */
    public interface CityListCallback {
        void onSuccess(List<CityInfo> cityInfoList);

        void onFailed(String error);
    }

    /**
     * Receives single-row results on the main thread. For deletes and for the default-city write,
     * onSuccess gets an empty CityInfo rather than the affected row.
     */
    public interface CityInfoCallback {
        void onSuccess(CityInfo cityInfo);

        void onFailed(String error);
    }


    /**
     * Runs the DAO query on the calling thread. Every caller reaches it from inside an
     * io-scheduler subscribe. The DAO's result, including null for no match, is returned
     * unchanged.
     */
    private CityInfo getCityByCode(String cityCode) {
        //这里在子线程中
        CityInfoDao cityInfoDao = AppDatabaseHolder.getInstance(context).getCityInfoDao();
        CityInfo cityInfo = cityInfoDao.findByCode(cityCode);
        if (cityInfo != null) {
            return cityInfo;
        } else {
            return null;
        }
    }

    /**
     * A null from the DAO is passed through, and both callers replace it with an empty list.
     */
    private List<CityInfo> getAllCities() {
        CityInfoDao cityInfoDao = AppDatabaseHolder.getInstance(context).getCityInfoDao();
        List<CityInfo> cityInfoList = cityInfoDao.getAll();
        if (cityInfoList != null) {
            return cityInfoList;
        } else {
            return null;
        }
    }

    /**
     * The name passed in is the same Chinese name that insertOrUpdateCity uses as its match key.
     */
    private CityInfo getCityByName(String name) {
        CityInfoDao cityInfoDao = AppDatabaseHolder.getInstance(context).getCityInfoDao();
        CityInfo cityInfo = cityInfoDao.findByName(name);
        if (cityInfo != null) {
            return cityInfo;
        } else {
            return null;
        }
    }

    /**
     * Only ever called with uid 1, the default-city slot used by insertOrUpdateFstCityData.
     */
    private CityInfo getCityByUid(int uid) {
        CityInfoDao cityInfoDao = AppDatabaseHolder.getInstance(context).getCityInfoDao();
        CityInfo cityInfo = cityInfoDao.findByUID(uid);
        if (cityInfo != null) {
            return cityInfo;
        } else {
            return null;
        }
    }

    //更新排序
    private void updateSortOrder(int uid, String sort) {
        // uid is the row key here, and sort is written exactly as the caller supplied it.
        AppDatabaseHolder.getInstance(context).getCityInfoDao().updateSortorder(uid, sort);
    }

    private void updateWeather(String cityCode, String minTemperature, String maxTemperature, String weather) {
        // Targets the rows with this city code. Rows are not re-read here, and
        // updateWeatherByCityCode reads the list again afterwards.
        AppDatabaseHolder.getInstance(context).getCityInfoDao().updateWeather(cityCode, minTemperature, maxTemperature, weather);
    }

    //调用删除，真正去删除
    private void deleteCity(CityInfo cityInfo) {
        // The entity passed in comes from findByName, so the row deleted is the one that lookup
        // identified.
        AppDatabaseHolder.getInstance(context).getCityInfoDao().delete(cityInfo);
    }

    /**
     * 选择的收藏城市 数据插入数据库
     * @param cityCode
     * @param province
     * @param district_cn
     * @param name_cn
     * @param remind
     * @return
     */
    private CityInfo insertOrUpdateCity(String cityCode, String province, String district_cn, String name_cn, Boolean remind) {
        // 新城市的 pid 取现有最大 uid 加一
        int uid_my = 1;

        CityInfoDao cityInfoDao = AppDatabaseHolder.getInstance(context).getCityInfoDao();
        List<CityInfo> list = cityInfoDao.getAll();
        // For a null or empty list uid_my stays 1, so the first saved city gets pid 1.
        if (list != null && list.size() > 0) {
            // With more than nine saved rows this returns null for a name not yet saved, while an
            // already saved city is still updated. Callers treat null as "emit nothing",
            // and their callbacks then get neither success nor failure.
            if (list.size() > 9 && cityInfoDao.findByName(name_cn) == null) {
                ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "最多添加9个城市");
                return null;
            }
            // uid_my ends as the highest uid plus one. For uids 1, 3, 2 it goes from 1 to 2, then
            // to 4, and stays 4, so the new row gets pid 4.
            for (int i = 0; i < list.size(); i++) {
                int uid_ori = list.get(i).getUid();
                if (uid_my <= uid_ori) {
                    uid_my = uid_ori + 1;
                }
            }
        }
        // A name that is already saved keeps its uid, pid and any sort or weather fields, and only
        // the five fields below are overwritten.
        CityInfo localCityInfo = cityInfoDao.findByName(name_cn);
        if (localCityInfo != null) {
            localCityInfo.setCityCode(cityCode);
            localCityInfo.setName__cn(name_cn);
            localCityInfo.setDistrict_cn(district_cn);
            localCityInfo.setRemind(remind);
            localCityInfo.setProvince(province);

            Log.i("Don", "createOrUpdateInfo: 更新");
            cityInfoDao.updateItem(localCityInfo);
            return localCityInfo;
        } else {
            CityInfo cityInfo = new CityInfo();
            cityInfo.setProvince(province);
            cityInfo.setCityCode(cityCode);
            cityInfo.setName__cn(name_cn);
            cityInfo.setDistrict_cn(district_cn);
            cityInfo.setRemind(remind);
            // The computed value goes into pid. uid is left as the entity's default for the DAO
            // insert to settle.
            cityInfo.setPid(uid_my);

            cityInfoDao.insert(cityInfo);
            Log.i("Don", "createOrUpdateInfo: 插入");

            return cityInfo;
        }
    }

    /**
     * Overwrites the five city fields on a row that has already been loaded and saves it through
     * the DAO. It does not match by name and does not check the city count.
     */
    private void updateCity(CityInfo localCityInfo, String cityCode, String province, String district_cn, String name_cn,
                            Boolean remind) {
        CityInfoDao cityInfoDao = AppDatabaseHolder.getInstance(context).getCityInfoDao();

        localCityInfo.setCityCode(cityCode);
        localCityInfo.setName__cn(name_cn);
        localCityInfo.setDistrict_cn(district_cn);
        localCityInfo.setRemind(remind);
        localCityInfo.setProvince(province);

        cityInfoDao.updateItem(localCityInfo);

    }


}
