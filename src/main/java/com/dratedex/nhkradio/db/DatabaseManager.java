/*
 * Opens the database named "nhk_radio" through a DaoMaster open helper the first time
 * getInstance() is called. It then keeps one DaoSession in a process-wide singleton, and callers
 * reach the DAOs through the public daoSession field.
 */
package com.dratedex.nhkradio.db;

import com.dratedex.nhkradio.App;
import com.dratedex.nhkradio.gen.DaoMaster;
import com.dratedex.nhkradio.gen.DaoSession;

/**
 * A helper class handling the database operation.
 */
public class DatabaseManager
{
    public DaoSession daoSession;

    private static DatabaseManager instance;

    private DatabaseManager()
    {
        // Takes its context from App.getContext(), so App.onCreate must already have stored it.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getContext(), "nhk_radio");
        // getWritableDatabase() opens or creates the database file at once, on the thread that
        // calls getInstance().
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DatabaseManager getInstance()
    {
        if (instance == null)
        {
            synchronized (DatabaseManager.class)
            {
                // The second check inside the lock stops a thread that waited on the lock from
                // building a second instance after another thread already did.
                if (instance == null)
                {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

}
