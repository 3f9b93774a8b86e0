/*
 * Process-wide holder that lazily builds and caches seven folder and share objects, all from one
 * shared context and two of them also from a FileGridView. Configure it with init, or with
 * setContext when only the context is needed, before the first getter, since each object is built
 * once with the values present then. reset clears every cached object and the static instance.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.task.CreateFolderPage;
import com.galnovik.android.simiyun.share.CancelSharePresenter;
import com.galnovik.android.simiyun.share.MyShareListFragment;
import com.galnovik.android.simiyun.share.QuitSharePresenter;
import com.galnovik.android.simiyun.share.ShareFolderListFragment;
import com.galnovik.android.simiyun.share.ShareMembersPresenter;
import com.galnovik.android.simiyun.share.ShareToUsersPresenter;
import com.galnovik.android.simiyun.view.FileGridView;

public final class NetworkManagers
{
    CreateFolderPage networkManager;
    MyShareListFragment httpManager;
    ShareFolderListFragment socketManager;
    CancelSharePresenter requestManager;
    ShareToUsersPresenter responseManager;
    ShareMembersPresenter proxyManager;
    QuitSharePresenter cookieManager;
    protected Context ctx;
    protected FileGridView settings;
    static NetworkManagers instance;

    public static NetworkManagers getInstance()
    {
        if (instance == null)
        {
            instance = new NetworkManagers();
        }
        return instance;
    }

    /**
     * Changes only the context; settings keeps the view last given to init, or null if init never
     * ran, and objects already built are not updated.
     */
    public final void setContext(Context ctx)
    {
        this.ctx = ctx;
    }

    /**
     * Sets both values used by later getters; the folder page and the share folder list fragment
     * are the ones that take the view.
     */
    public final void init(Context ctx, FileGridView settings)
    {
        this.ctx = ctx;
        this.settings = settings;
    }

    public final CreateFolderPage getNetworkManager()
    {
        if (this.networkManager == null)
        {
            // Built with the view, unlike the share list fragment below, which takes only the
            // context.
            this.networkManager = new CreateFolderPage(this.ctx, this.settings);
        }
        return this.networkManager;
    }

    public final MyShareListFragment getHttpManager()
    {
        if (this.httpManager == null)
        {
            this.httpManager = new MyShareListFragment(this.ctx);
        }
        return this.httpManager;
    }

    public final ShareFolderListFragment getSocketManager()
    {
        if (this.socketManager == null)
        {
            // Needs settings as well; if only setContext was called it is built with a null view.
            this.socketManager = new ShareFolderListFragment(this.ctx, this.settings);
        }
        return this.socketManager;
    }

    public final CancelSharePresenter getRequestManager()
    {
        if (this.requestManager == null)
        {
            this.requestManager = new CancelSharePresenter(this.ctx);
        }
        return this.requestManager;
    }

    public final ShareToUsersPresenter getResponseManager()
    {
        if (this.responseManager == null)
        {
            this.responseManager = new ShareToUsersPresenter(this.ctx);
        }
        return this.responseManager;
    }

    public final ShareMembersPresenter getProxyManager()
    {
        if (this.proxyManager == null)
        {
            this.proxyManager = new ShareMembersPresenter(this.ctx);
        }
        return this.proxyManager;
    }

    public final QuitSharePresenter getCookieManager()
    {
        if (this.cookieManager == null)
        {
            this.cookieManager = new QuitSharePresenter(this.ctx);
        }
        return this.cookieManager;
    }

    public final void reset()
    {
        // After this the old holder, if still referenced, rebuilds each object on demand with its
        // stored context and view, while getInstance gives a new empty holder.
        this.networkManager = null;
        this.httpManager = null;
        this.socketManager = null;
        this.responseManager = null;
        this.requestManager = null;
        this.proxyManager = null;
        this.cookieManager = null;
        instance = null;
    }
}
