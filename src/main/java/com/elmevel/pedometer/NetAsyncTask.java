/*
 * Base for background tasks tied to an object held only weakly, so the task does not keep it
 * alive. start runs the task only when the fragment's context reports a network, and returns null
 * otherwise. The pre, background and result steps each call a subclass hook only while the object
 * is still reachable, and they pass that object rather than the execute arguments.
 */
package com.elmevel.pedometer;

import android.os.AsyncTask;

import com.elmevel.login_sdk.util.NetUtil;

import java.lang.ref.WeakReference;

public abstract class NetAsyncTask extends AsyncTask
{

    protected WeakReference ref;
    final BaseFragment fragment;

    public NetAsyncTask(BaseFragment basefragment, Object obj)
    {
        fragment = basefragment;
        ref = new WeakReference(obj);
    }

    public final AsyncTask start(Object... aobj)
    {
        if (NetUtil.checkNetWork(fragment.context))
            return super.execute(aobj);
        else
            return null;
    }

    protected void onPreRun(Object obj)
    {
    }

    protected abstract Object processInBackground(Object obj);

    protected void onResult(Object obj)
    {
    }

    protected final Object doInBackground(Object aobj[])
    {
        Object obj = ref.get();
        if (obj != null)
            return processInBackground(obj);
        else
            return null;
    }

    protected final void onPostExecute(Object obj)
    {
        if (ref.get() != null)
        {
            onResult(obj);
            return;
        } else
        {
            return;
        }
    }

    protected final void onPreExecute()
    {
        Object obj = ref.get();
        if (obj != null)
        {
            onPreRun(obj);
            return;
        } else
        {
            return;
        }
    }
}
