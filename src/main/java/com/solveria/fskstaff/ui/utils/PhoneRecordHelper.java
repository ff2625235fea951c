/*
 * Keeps the phone recordings of the signed-in user as an in-memory list mirrored to a JSON string
 * in shared preferences, under a key built from the user code. Most methods first load the list
 * from preferences when the cached copy is null, and each change is saved through
 * setPhoneRecordList, which writes the JSON and swaps the cache. getInstance re-derives the key on
 * every call, so switching users drops the cache and the next access loads that user's list.
 * Several removal paths also delete the matching audio files from the app's phoneRecord folder.
 */
package com.solveria.fskstaff.ui.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.ui.mine.model.LYFile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机录音保存处理
 */
public class PhoneRecordHelper {
	
	/**
	 * volatile so that the double-checked creation in getInstance hands other threads a fully
	 * built instance.
	 */
	private volatile static PhoneRecordHelper instance;
	
	/**
	 * This is set each time the helper is obtained. The key carries the user code signed in at
	 * that time, and a change of user clears the cached list.
	 */
	private static String phoneRecordFileListKey;
	
	private List<LYFile> phoneRecordFileList;
	
	public static PhoneRecordHelper getInstance() {
		if (null == instance) {
			synchronized (PhoneRecordHelper.class) {
				if (null == instance) {
					instance = new PhoneRecordHelper();
				}
			}
		}
		// Runs on every call, not just on creation, so the key follows whichever user is signed in
		// now, and the same user keeps the loaded list.
		instance.refreshUserKey();
		return instance;
	}
	
	private void refreshUserKey() {
		synchronized (PhoneRecordHelper.class) {
			String key = "key_phone_record_file_list" + UserHelper.getInstance().getUser().getUserCode();
			if (!key.equals(phoneRecordFileListKey)) {
				phoneRecordFileListKey = key;
				phoneRecordFileList = null;
			}
		}
	}
	
	private PhoneRecordHelper() {
		
	}
	
	/**
	 * Replaces any entry with the same work order code and display name: the old entry's audio
	 * file is deleted and the entry dropped, then the new one is appended and the whole list is
	 * saved.
	 */
	public void addRecordFile(LYFile lyFile) {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				phoneRecordFileList = new ArrayList<>();
			}
		}
		for (LYFile temp : phoneRecordFileList) {
			boolean equalsWorkerOderCode = lyFile.getWorkerOrderCode().equals(temp.getWorkerOrderCode());
			boolean equalsDisplayName = lyFile.getDisplayFileName().equals(temp.getDisplayFileName());
			if (equalsWorkerOderCode && equalsDisplayName) {
				FileUtils.deleteFile("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + temp.getFileName());
				// The break right after the removal is needed, because going on with the for-each
				// over a list just changed would throw ConcurrentModificationException; it also
				// means at most one earlier match is replaced.
				phoneRecordFileList.remove(temp);
				break;
			}
		}
		phoneRecordFileList.add(lyFile);
		setPhoneRecordList(phoneRecordFileList);
	}
	
	/**
	 * Returns the cached list itself, so changes made through it reach the cache; when nothing is
	 * stored it returns a fresh empty list without caching it, leaving the field null.
	 */
	public List<LYFile> getPhoneRecordList() {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				return new ArrayList<>();
			}
		}
		return phoneRecordFileList;
	}
	
	/**
	 * Builds a new list of one order's entries; e.g. entries for orders A, B, A with code A give
	 * the two A entries in stored order.
	 */
	public List<LYFile> getPhoneRecordListByWorkerOrder(String workerCode) {
		List<LYFile> lyFileList = new ArrayList<>();
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				return new ArrayList<>();
			}
		}
		for (LYFile temp : phoneRecordFileList) {
			boolean equalsWorkerOderCode = temp.getWorkerOrderCode().equals(workerCode);
			if (equalsWorkerOderCode) {
				lyFileList.add(temp);
			}
		}
		return lyFileList;
	}
	
	/**
	 * Looks up the upload service name already recorded for this order and item name so the same
	 * item reuses it; it reads only the in-memory list and returns "" when nothing has loaded it
	 * yet or nothing matches.
	 */
	public String getServiceItemRepeatName(String workerOrderCode, String moItemName) {
		if (phoneRecordFileList == null || phoneRecordFileList.size() == 0) {
			return "";
		}
		//同订单按后台放进服务事项名称获取，防同名
		for (LYFile temp : phoneRecordFileList) {
			boolean equalsWorkerOderCode = workerOrderCode.equals(temp.getWorkerOrderCode());
			boolean equalsDisplayName = moItemName.equals(temp.getDisplayFileName());
			if (equalsWorkerOderCode && equalsDisplayName) {
				return temp.getUploadServiceFileName();
			}
		}
		return "";
	}
	
	/**
	 * True as soon as one entry of this order is not yet marked uploaded; false for an order with
	 * no entries.
	 */
	public boolean hasUnUploadFile(String workerCode) {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				phoneRecordFileList = new ArrayList<>();
			}
		}
		for (LYFile temp : phoneRecordFileList) {
			boolean equalsWorkerOderCode = temp.getWorkerOrderCode().equals(workerCode);
			if (equalsWorkerOderCode) {
				if (temp.isHasUploadFile() == false) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void removeAllByWorkerOrderCode(final String workerOrderCode) {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				phoneRecordFileList = new ArrayList<>();
			}
		}
		
		// With no schedulers set this runs synchronously on the calling thread: the filter deletes
		// the audio file of each entry of the order and keeps only other orders' entries, and that
		// new list is saved and becomes the cache.
		Observable.fromIterable(phoneRecordFileList)
				.filter(new Predicate<LYFile>() {
					@Override
					public boolean test(LYFile lyFile) throws Exception {
						if (lyFile.getWorkerOrderCode().equals(workerOrderCode)) {
							FileUtils.deleteFile("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + lyFile.getFileName());
						}
						return !lyFile.getWorkerOrderCode().equals(workerOrderCode);
					}
				})
				.toList()
				.subscribe(new Consumer<List<LYFile>>() {
					@Override
					public void accept(List<LYFile> lyFiles) throws Exception {
						setPhoneRecordList(lyFiles);
					}
				});
	}
	
	public void removeFileByWorkerOrderCode(final String workerOrderCode) {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				phoneRecordFileList = new ArrayList<>();
			}
		}
		
		// Removes only this order's entries that are already uploaded, deleting their audio files;
		// e.g. order A with uploaded x and pending y, plus z of order B, saves the list y, z.
		Observable.fromIterable(phoneRecordFileList)
				.filter(new Predicate<LYFile>() {
					@Override
					public boolean test(LYFile lyFile) throws Exception {
						if (lyFile.getWorkerOrderCode().equals(workerOrderCode) && lyFile.isHasUploadFile()) {
							FileUtils.deleteFile("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + lyFile.getFileName());
						}
						return !lyFile.getWorkerOrderCode().equals(workerOrderCode) || !lyFile.isHasUploadFile();
					}
				})
				.toList()
				.subscribe(new Consumer<List<LYFile>>() {
					@Override
					public void accept(List<LYFile> lyFiles) throws Exception {
						setPhoneRecordList(lyFiles);
					}
				});
	}
	
	/**
	 * Drops the first element equal to lyFile and saves; the audio file on disk is left in place.
	 */
	public void removeRecordFile(LYFile lyFile) {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				phoneRecordFileList = new ArrayList<>();
			}
		}
		phoneRecordFileList.remove(lyFile);
		setPhoneRecordList(phoneRecordFileList);
	}
	
	public void removeRecordFileByFileName(String fileName) {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				phoneRecordFileList = new ArrayList<>();
			}
		}
		for (LYFile temp : phoneRecordFileList) {
			if (fileName.equals(temp.getFileName())) {
				// removeRecordFile already saves; the break stops the loop before the changed list
				// is iterated again, and the save below writes the same list once more.
				removeRecordFile(temp);
				break;
			}
		}
		setPhoneRecordList(phoneRecordFileList);
	}
	
	/**
	 * A null list is saved as an empty string, which loads back as an empty list; the given list
	 * becomes the cache as it is.
	 */
	public void setPhoneRecordList(List<LYFile> phoneRecordList) {
		String phoneRecordStr = "";
		if (phoneRecordList != null) {
			phoneRecordStr = JsonUtil.obj2Json(phoneRecordList);
		}
		SharedPreferenceManager.getInstance().setString(phoneRecordFileListKey, phoneRecordStr);
		Log.d("fsk_log", phoneRecordStr);
		this.phoneRecordFileList = phoneRecordList;
	}
	
	/**
	 * Marks the first entry with this file name as uploaded and saves, so
	 * removeFileByWorkerOrderCode can remove it and hasUnUploadFile no longer counts it.
	 */
	public void updateFileStatus(String fileName) {
		if (phoneRecordFileList == null) {
			String listStr = SharedPreferenceManager.getInstance().getString(phoneRecordFileListKey);
			if (!TextUtils.isEmpty(listStr)) {
				phoneRecordFileList = JsonUtil.parseJsonToList(listStr, new TypeToken<List<LYFile>>() {
				}.getType());
			}
			if (phoneRecordFileList == null) {
				phoneRecordFileList = new ArrayList<>();
			}
		}
		for (LYFile temp : phoneRecordFileList) {
			if (fileName.equals(temp.getFileName())) {
				temp.setHasUploadFile(true);
				break;
			}
		}
		setPhoneRecordList(phoneRecordFileList);
	}
}
