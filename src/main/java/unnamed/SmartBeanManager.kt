/*
 * Wraps the Room DAO for SmartBean rows with blocking calls and fire-and-forget variants that run
 * on a two-thread pool. Every call looks up the database through AppDatabaseHolder, and an
 * operation does nothing when that database or its DAO is null. Both insert paths go through
 * upsertSmartBean, which matches rows by city code. GetAllTask reports its result through
 * SmartCallback on a pool thread.
 */
package unnamed

import com.obraren.base.utils.AppContextHolder
import com.obraren.main.database.AppDatabase
import com.obraren.main.database.AppDatabaseHolder
import java.util.concurrent.Executors

object SmartBeanManager {

    /**
     * Tasks from the asy methods may run on both threads at once, so upserts rely on the method
     * lock.
     */
    private val executor = Executors.newFixedThreadPool(POOL_SIZE)
    private const val POOL_SIZE = 2

    // Inserts the bean, or updates the stored row with the same city code
    @Synchronized
    private fun upsertSmartBean(smartEntity: SmartBean) {
        getSmartDao()?.let {
            val exisBean = it.findByCityCode(smartEntity.cityCode)
            if (exisBean == null) {
                it.insertAll(smartEntity)
            } else {
                // Copying the stored id makes update replace the existing row instead of adding a
                // second row for the city.
                smartEntity.id = exisBean.id
                it.update(smartEntity)
            }
        }
    }

    fun asyDeleteSmartBean(smartEntity: SmartBean) {
        smartEntity.run {
            executor.execute(DeleteTask(this))
        }
    }

    fun asyGetAllSmartBean(callback: SmartCallback? = null) {
        executor.execute(GetAllTask(callback))
    }

    fun asyInsertSmartBean(smartEntity: SmartBean) {
        smartEntity.run {
            executor.execute(InsertTask(this))
        }
    }

    fun deleteSmartBean(smartEntity: SmartBean) {
        getDb()?.smartDao()?.delete(smartEntity)
    }

    fun getAllSmartBean(): List<SmartBean>? {
        return try {
            getDb()?.smartDao()?.getAll()
        } catch (e: Exception) {
            // A failed query returns null, the same result as a missing database.
            null
        }
    }

    fun getDb(): AppDatabase? =
        AppDatabaseHolder.getInstance(AppContextHolder.get().context).dataBase

    fun getSmartDao() = getDb()?.smartDao()

    fun insertSmartBean(smartEntity: SmartBean) {
        upsertSmartBean(smartEntity)
    }

    private class DeleteTask(private val smartEntity: SmartBean) : Runnable {
        override fun run() {
            getDb()?.smartDao()?.delete(smartEntity)
        }
    }

    private class GetAllTask(private val callback: SmartCallback?) : Runnable {
        override fun run() {
            try {
                val dao = getDb()?.smartDao()
                val smartBeans = dao?.getAll()
                // Runs on a pool thread, so a callback that touches the UI must switch threads
                // itself.
                callback?.onSuccess(smartBeans)
            } catch (e: Exception) {
                callback?.onFailed()
            }
        }
    }

    private class InsertTask(private val smartEntity: SmartBean) : Runnable {
        override fun run() {
            upsertSmartBean(smartEntity)
        }
    }
}
