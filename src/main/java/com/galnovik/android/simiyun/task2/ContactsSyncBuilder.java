/*
 * Runs either a contact count query or a two-way contact synchronisation, chosen by the action
 * taken from the extras. With action 0, run posts the server contact counts since the last sync
 * time. With action 1, run scans local contacts and downloads remote ones when needed. It pairs
 * local changes with remote entries through matchLocalContacts and findRemoteMatch, applies the
 * remaining remote contacts, and uploads deletions, unmatched contacts and photos. Finally it
 * records the highest modification time seen as the new sync point. Progress goes to the FilePage
 * listener, and the counters are instance fields shared by run and matchLocalContacts.
 */
package com.galnovik.android.simiyun.task2;

import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.contact.storage.ContactDatabase;
import com.galnovik.android.simiyun.contact.storage.ContactStore;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task.FilePage;
import com.galnovik.android.simiyun.contactsync.ContactReader;
import com.galnovik.android.simiyun.contactsync.ContactSyncer;
import com.galnovik.android.simiyun.contactsync.ContactUploader;
import com.galnovik.android.simiyun.transfer.model.SegmentInfo;
import com.galnovik.android.simiyun.transfer.model.TransferInfo;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.TextUtil;
import com.sdk.api.RemoteContact;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContactsSyncBuilder extends HttpTask {
	
	private int action;
	private int localCount;
	/**
	 * Zero makes action 1 clear the contact database and reset the stored sync time before
	 * scanning.
	 */
	private int remoteCount;
	/**
	 * Any positive value forces the remote download even when a sync time is stored.
	 */
	private int remoteMod;
	private int remotePhoto;
	FilePage progressListener;
	/**
	 * Filled by the download step. matchLocalContacts removes the paired entries that are not yet
	 * synced, and ContactSyncer then applies what remains.
	 */
	List<RemoteContact> remoteContacts;
	/**
	 * Highest modification time seen during one run; zero means neither the database progress nor
	 * the stored sync time is advanced.
	 */
	private long maxModified = 0L;
	private Context context = AppState.context;
	private final Integer batchSize = Integer.valueOf(100);
	/**
	 * addedCount, updatedCount and deletedCount start each run at zero. matchLocalContacts can
	 * push them below zero before the downloader's counts are added.
	 */
	Integer addedCount = 0;
	Integer updatedCount = 0;
	Integer deletedCount = 0;
	Integer localTotal = 0;
	Integer matchedCount = 0;
	Integer remoteTotal = 0;
	Integer mergedCount = 0;
	
	public ContactsSyncBuilder(Bundle extras, TransferCallback callback, FilePage progress) {
		super(22, extras, callback);
		loadArgs(extras,progress);
	}

    public final void loadArgs(Bundle extras,FilePage progress)
    {
    	 this.action = extras.getInt("action", 0);
     	localCount = extras.getInt("localCount", 0);
     	remoteCount = extras.getInt("remoteCount", 0);
     	remoteMod = extras.getInt("remoteMod", 0);
     	remotePhoto = extras.getInt("remotePhoto", 0);
     	this.progressListener = progress;
    }
	 
	@Override
	public final void run()
	{
		   // Resets the per-run counters so rerunning the same instance does not accumulate
		   // totals; the scan totals are overwritten later instead.
		   addedCount = 0;
		   updatedCount = 0;
		   deletedCount = 0;
		   mergedCount = 0;
		   maxModified = 0L;
		Logger.debug(getClass().getSimpleName(), "## start contactsStart" + new Date().toString());
		this.extras.putInt("action", action);
		if(action==0){
			try
			{
	            postSuccess(null, AppState.cloud.getContactCounts(AppState.settingsState.getLastSyncTime()));
			}
			catch(Exception localException)
			{
			  localException.printStackTrace();
			  postException(localException, this.service.getString(R.string.net_error));
			  Logger.error(getClass().getSimpleName(), "## restoreStart is wronging info: " + localException.getMessage());
			}
		}else if(action==1){
			  try {
			        
				  // Phase labels passed to showPath; they are shown in the order 0, 1, 3, 4, 2, 3,
				  // 4, not in array order.
				  String [] status = new String [] {"LOCAL","PULLCLOUD","SYNCCLOUD","DOROUND","STOPROUND"};
			        
			        this.progressListener.showPath(status[0]);
			        this.progressListener.showPath(this.context.getString(R.string.lw_contacts_status_local_tip));
			        this.progressListener.updateToolbar(0, 1);
			        
			        // With no remote contacts, the local sync bookkeeping is wiped and the stored
			        // sync time zeroed before the scan.
			        if (this.remoteCount == 0)
			        {
			          ContactDatabase.getInstance2(this.context).clearAll2();
			          AppState.settingsState.setLastSyncTime(0L);
			        }
			        
			        // Integer.MAX_VALUE is used as the scan limit.
			        ContactReader scanner = new ContactReader(this.context, Integer.MAX_VALUE, 0);
			        scanner.setListener(this.progressListener);
			        scanner.readContacts();
			        // The changes map contact keys to SegmentInfo entries that are later matched
			        // or uploaded; the removed ids are later passed to removeContacts.
			        LinkedHashMap<Integer, SegmentInfo> localSegments = scanner.getChanges();
			        List<Integer> unsyncedContacts = scanner.getRemovedIds();
			        localTotal = scanner.totalCount;
			        remoteTotal = scanner.existingCount;
			        matchedCount = scanner.updatedCount;
			        
			        this.progressListener.showPath(status[1]);
			        
			        // An empty local scan resets the stored sync time to zero before the download
			        // decision below reads it.
			        if (scanner.totalCount == 0)
			        {
			          AppState.settingsState.setLastSyncTime(0L);
			        }
			        this.progressListener.showPath(status[3]);
			        this.progressListener.showPath(this.context.getString(R.string.lw_contact_down_server));
			       
			        System.err.println(new Date().toString());
			        // Downloads the remote list only when the server reported modifications,
			        // scanner.existingCount is zero, or no sync time is stored. Otherwise
			        // remoteContacts is left as it was, null or emptied by a previous run, so
			        // matching sends every local change to upload.
			        if ((this.remoteMod > 0) || (scanner.existingCount == 0) || (AppState.settingsState.getLastSyncTime() == 0))
			        {
			          remoteContacts = new ContactSyncer(this.context).downloadContacts();
			        }
			        
			        System.err.println(new Date().toString());
			        
			        ContactUploader uploader = new ContactUploader(this.context);
			        ArrayList<RemoteContact>  localContacts = new ArrayList<RemoteContact>();
			        ArrayList<SegmentInfo> localContactsSegments  = new ArrayList<SegmentInfo>();
			        
			        // Must run before ContactSyncer applies remoteContacts: it removes the paired
			        // entries so they are not applied again, and fills the two upload lists.
			        matchLocalContacts(localSegments, localContacts, localContactsSegments);
			        
			        System.err.println(new Date().toString());
			        this.progressListener.showPath(status[4]);
			        this.progressListener.showPath(this.context.getString(R.string.lw_contact_compare_server));
			        
			        mergedCount = scanner.existingCount;
			        // Stays true when nothing was downloaded, so the uploader's version can still
			        // advance the sync time.
			        boolean downloadFinished = true;
			        if ((this.remoteContacts != null) && (this.remoteContacts.size() > 0))
			        {
			        	ContactSyncer downloader = new ContactSyncer(this.context);
			          downloader.setListener(this.progressListener);
			          downloader.applyContacts(this.remoteContacts);
			          addedCount =addedCount+ downloader.getAddedCount() ;
			          deletedCount = deletedCount+downloader.getDeletedCount() ;
			          updatedCount = updatedCount+ downloader.getUpdatedCount();
			          downloadFinished = downloader.isFinished();
			          // A finished apply can raise maxModified to the downloader's last modified
			          // time. An unfinished one zeroes it, discarding any time recorded during
			          // matching.
			          if ((downloader.isFinished()) && (downloader.getLastModified() > this.maxModified))
			        	  maxModified = downloader.getLastModified();
			          if (!downloader.isFinished())
			        	  maxModified = 0L;
			        }
			        
			        this.progressListener.showPath(status[2]);
			        this.progressListener.showPath(status[3]);
			        this.progressListener.showPath(this.context.getString(R.string.lw_contacts_sync_server));
			        
			        // Upload order is deletions first, then unmatched local contacts with their
			        // segments, then photos.
			        uploader.removeContacts(unsyncedContacts);
			        uploader.uploadContacts(localContacts, localContactsSegments);
			        uploader.uploadContactPhotos();
			        
			        // The uploader's version raises maxModified only when the download finished,
			        // so an incomplete download never advances the sync time.
			        if (downloadFinished && (uploader.getSyncVersion() > this.maxModified))
			        	maxModified = uploader.getSyncVersion();
			        // A zero maxModified leaves both the database progress and the stored sync
			        // time untouched, so the next run compares against the old point.
			        if (this.maxModified != 0L)
			        {
			          Context syncContext = this.context;
			          long syncTime = this.maxModified;
			          ContactDatabase database = ContactDatabase.getInstance2(syncContext);
			          if (syncTime != 0L)
			            database.advanceSyncProgress(syncContext, syncTime);
			          AppState.settingsState.setLastSyncTime(this.maxModified);
			        }
			        
			        if (this.remoteContacts != null)
			          this.remoteContacts.clear();
			        
			        this.progressListener.showPath(status[4]);
			        
			        this.progressListener.updateToolbar(1, 1);
			        // Result layout: added, deleted and updated counts, the remote list size, then
			        // the scan's total, existing and updated counts.
			        int[] args = new int[7];
			        args[0] = addedCount;
			        args[1] = deletedCount;
			        args[2] = updatedCount;
			        args[3] = 0;
			        if ((this.remoteContacts != null) )
			          args[3] = this.remoteContacts.size();
			        args[4] = localTotal;
			        args[5] = remoteTotal;
			        args[6] = matchedCount;
			        
			        postSuccess("", args);
			      } catch (Exception ite) {
			        ite.printStackTrace();
			        postException(ite, this.service.getString(R.string.net_error));
			      }
		}
		Logger.debug(getClass().getSimpleName(), "end contactsStart"+new Date().toString());
	}

	/**
	 * Walks the local changes in order, loads each contact and copies the segment count into
	 * remoteId so findRemoteMatch can pair by id. Each paired contact not yet synced becomes a
	 * TransferInfo, is removed from remoteContacts, and lowers addedCount or deletedCount by one
	 * when getDownloaded is 0 or 1. A paired contact already synced is neither recorded nor
	 * uploaded. Unpaired contacts go into both upload lists at the same index. All records are
	 * saved in one saveSynced call, and nothing runs when both inputs are empty.
	 */
	private void matchLocalContacts(final LinkedHashMap<Integer, SegmentInfo> localSegments,
		      List<RemoteContact> localContacts, List<SegmentInfo> localContactsSegments)
	{
		if ((localSegments.size() > 0) || ((this.remoteContacts != null) && (this.remoteContacts.size() > 0)))
		{
			List<TransferInfo> remoteMatched = new ArrayList<TransferInfo>();
			int count = 0;
			Iterator<Map.Entry<Integer, SegmentInfo>> localSegmentIt = localSegments.entrySet().iterator();
			while (localSegmentIt.hasNext())
			{
			
				count = count + 1;
				Map.Entry<Integer, SegmentInfo> segment = localSegmentIt.next();
				Integer key = segment.getKey();
				SegmentInfo value = segment.getValue();
				RemoteContact localContact = ContactStore.getLocalContact(this.context, key, value.getOffset());
				localContact.remoteId = value.getSegmentCount();
				RemoteContact remoteMatch;
				if ( (this.remoteContacts != null) && (this.remoteContacts.size() > 0) && ((remoteMatch = findRemoteMatch(localContact)) != null) )
				{
					TransferInfo info = new TransferInfo();
					info.setFileId( value.getTaskId());
					info.setDirId( value.getOffset());
					info.setSize( remoteMatch.remoteId);
					info.setName(localContact.name);
					info.setPath(localContact.path);
					info.setStatus( value.getSegmentIndex());
					if ( remoteMatch.photo != null)
					{
						info.setChecksum(remoteMatch.photo.getTag());
						info.setDownloadUrl(remoteMatch.photo.getHash());
					}
					// Every pair raises maxModified, including one already marked synced.
					if (remoteMatch.modified > this.maxModified)
						maxModified = remoteMatch.modified;
					if (!remoteMatch.synced)
					{
						remoteMatched.add(info);
			              this.remoteContacts.remove(remoteMatch);
			              // For example, two unsynced pairs with getDownloaded 0 take addedCount
			              // from 0 to -2 before the downloader adds its own count.
			              if (value.getDownloaded() == 0){
			            	  addedCount -=1;
			              }
			              else if (value.getDownloaded() == 1){
			            	  deletedCount -=1;
			              }
					}
				}
				else
				{
					localContacts.add(localContact);
					localContactsSegments.add(value);
				}
			}
			ContactStore.saveSynced(this.context, remoteMatched);
		}
	}

    /**
     * Returns the first remote contact that either shares a positive remoteId with the local one
     * or has a name;path key that TextUtil.equalsIgnoreCase2 accepts against the local key.
     * Returns null when the loop finds no match.
     */
    private RemoteContact findRemoteMatch(RemoteContact localContact)
    {
      for (RemoteContact remoteContact : remoteContacts)
      {
        StringBuffer localMatch = new StringBuffer();
        StringBuffer remoteMatch = new StringBuffer();
        TextUtil.appendText(localMatch, localContact.name);
        TextUtil.appendText(localMatch, ";");
        TextUtil.appendText(localMatch, localContact.path);
        TextUtil.appendText(remoteMatch, remoteContact.name);
        TextUtil.appendText(remoteMatch, ";");
        TextUtil.appendText(remoteMatch, remoteContact.path);
        
        if (((localContact.remoteId > 0L) && (localContact.remoteId == remoteContact.remoteId)) || 
          (TextUtil.equalsIgnoreCase2(localMatch.toString(), remoteMatch.toString())))
        {
          return remoteContact;
        }
      }
      return null;
    }
    

	/**
	 * The whole task body is in run, so doWork does nothing.
	 */
	@Override
	protected final void doWork() {
	}
}
