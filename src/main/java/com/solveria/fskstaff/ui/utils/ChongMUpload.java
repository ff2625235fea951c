/*
 * Uploads a recorded audio file for a work order in four steps: register the file with the server,
 * fetch storage upload settings, push the local file to object storage, then report the resulting
 * URL back to the server. Each step starts the next only from its success callback, so they run in
 * that order, and a failed server request ends the chain with onFailure on the listener. One
 * shared instance keeps the listener and the one-or-many flag, while the static activity is
 * replaced on every getInstance call and must be a BaseTitleActivity, since each request's
 * subscription is cast and handed to it.
 */
package com.solveria.fskstaff.ui.utils;

import android.app.Activity;
import android.util.Log;

import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.http.ApiException;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.OSSConfig;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.mine.model.LYFile;
import com.solveria.fskstaff.ui.oss.MyOSSUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import rx.Subscription;

/**
 * chong M录音文件上传到OSS的重复使用 类
 */
public class ChongMUpload {
	
	/**
	 * Overwritten on each getInstance call, so requests and their subscriptions use whichever
	 * activity fetched the instance last.
	 */
	private static Activity mActivity;
	private static ChongMUpload instance;//单例
	
	private ChongMUploadListener chongMUploadListener = null;
	
	/**
	 * Chooses the listener method for a finished upload: true gives onOneCompleted, false gives
	 * onUploadCompleted; it stays set until setUploadOne changes it.
	 */
	private boolean isUploadOne = true;
	
	public static ChongMUpload getInstance(Activity activity) {
		if(instance == null) {
			instance = new ChongMUpload();
		}
		mActivity = activity;
		return instance;
	}
	
	/**
	 * 添加工单服务文件，成功后获取上传配置
	 */
	public void addWorkorderServiceFileForChongM(final LYFile lyFile) {
		Log.d("fsk_log", "-----------addWorkorderServiceFile");
		String userCode = UserHelper.getInstance().getUser().getUserCode();
		OSSParams params = new OSSParams();
		params.setFileName(lyFile.getUploadServiceFileName());
		params.setDeviceRawNo(userCode);
		params.setWorkorderCode(lyFile.getWorkerOrderCode());
		// The display name goes out as the service item and the upload service name as the file
		// name; that same upload service name is reused for the config request and the final
		// report.
		params.setServiceItem(lyFile.getDisplayFileName());
		Subscription subscription = HttpMethods.getInstance().createService(ApiService.class).addWorkorderServiceFileForChongM(params)
				.compose(DefaultTransformer.create())
				.subscribe(new ApiSubscriber<BaseEntity<Object>>(mActivity) {
					@Override
					public void onStart() {
						Log.d("fsk_log","-----------onStart");
						Log.d("fsk_log","-----------onStart" + Thread.currentThread().getName());
					}
					
					// Only this Throwable variant notifies the listener; the no-argument onError
					// below just logs.
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						Log.d("fsk_log","-----------onError" + e.getMessage());
						if(chongMUploadListener != null) {
							chongMUploadListener.onFailure();
						}
					}
					
					@Override
					public void onError() {
						super.onError();
						Log.d("fsk_log","-----------onError");
					}
					
					@Override
					public void onCompleted() {
						super.onCompleted();
						Log.d("fsk_log","-----------onCompleted");
					}
					
					// Registration succeeded, so the chain moves on to fetching upload settings
					// for the same file.
					@Override
					public void onNext(BaseEntity<Object> objectBaseEntity) {
						Log.d("fsk_log","-----------onNext");
						getAliOssInitConfigForMobile(lyFile);
					}
				});
		((BaseTitleActivity) mActivity).addSubscription(subscription);
	}
	
	/**
	 * 获取上传到OSS需要的初始化配置
	 */
	private void getAliOssInitConfigForMobile(final LYFile lyFile) {
		
		// The local recording is found in the app's phoneRecord folder by the file's own name,
		// which is separate from the upload service name used on the server.
		final String curRecordFilePath = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + lyFile.getFileName();
		OSSParams params = new OSSParams();
		params.setDir("30");
		params.setFileName(lyFile.getUploadServiceFileName());
		Subscription subscription = HttpMethods.getInstance().createService(ApiService.class).getAliOssInitConfigForMobile(params)
				.compose(DefaultTransformer.create())
				.subscribe(new ApiSubscriber<BaseEntity<OSSConfig>>(mActivity) {
					@Override
					public void onStart() {
					
					}
					
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if(chongMUploadListener != null) {
							chongMUploadListener.onFailure();
						}
						((ApiException) e).getCode();
					}
					
					@Override
					public void onNext(BaseEntity<OSSConfig> baseEntity) {
						ossUpload(baseEntity.getResponseData(), curRecordFilePath, lyFile);
					}
				});
		((BaseTitleActivity) mActivity).addSubscription(subscription);
	}

	/**
	 * Sets up the shared uploader with the server's endpoint, token URL, bucket and URL prefix,
	 * then uploads the local file to dir/name with ".mp3" added to the config's file name; e.g.
	 * dir "a" and name "b" give "a/b.mp3".
	 */
	private void ossUpload(OSSConfig config, String curRecordFilePath, LYFile lyFile) {
		
		String dir = config.getDir();
		String fileName = config.getFileName() + ".mp3";
		
		Log.e("fsk_log", "success----dir--->" + dir);
		Log.e("fsk_log", "success----fileName--->" + fileName);
		Log.e("fsk_log", "success----curRecordFilePath--->" + curRecordFilePath);
		
		MyOSSUtils ossUtils = MyOSSUtils.getInstance();
		ossUtils.initConfig(config.getEndpoint(), config.getOssTokenUrl(), config.getBucket(), config.getFileUrlPrefix());
		ossUtils.upRecord(mActivity, new MyOSSUtils.OssUpCallback() {
			@Override
			public void inProgress(long currentSize, long totalSize) {
				// Logs whole-percent progress, e.g. 512 of 2048 bytes gives 25%.
				Log.e("fsk_log", "进度------->" + currentSize * 100 / totalSize + "%");
			}
			
			// Only logs; the chain continues only through successVideo.
			@Override
			public void successImg(final String img_url) {
				Log.e("fsk_log", "success------->" + img_url);
			}
			
			@Override
			public void successVideo(final String video_url) {
				Log.e("fsk_log", "success-----video_url-->" + video_url);
				// Sends the URL through an RxJava chain that delivers on the main thread, so the
				// report request and the listener callbacks after it start there whatever thread
				// the upload callback ran on.
				Observable.just(video_url)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<String>() {
							@Override
							public void accept(String uploadUrl) throws Exception {
								uploadWorkorderServiceFile(uploadUrl, lyFile.getUploadServiceFileName(), lyFile.getFileName());
							}
						});
			}
		}, dir + "/" + fileName, curRecordFilePath);
	}
	
	/**
	 * 上报录音文件地址
	 */
	private void uploadWorkorderServiceFile(String fileUrl, String uploadServiceFileName, final String fileName) {
		// Reports the uploaded file's URL under its upload service name; fileName is used only to
		// tell the listener which local recording finished.
		String userCode = UserHelper.getInstance().getUser().getUserCode();
		OSSParams params = new OSSParams();
		params.setFileName(uploadServiceFileName);
		params.setDeviceRawNo(userCode);
		params.setFileUrl(fileUrl);
		Subscription subscription = HttpMethods.getInstance().createService(ApiService.class).uploadWorkorderServiceFile(params)
				.compose(DefaultTransformer.create())
				.subscribe(new ApiSubscriber<BaseEntity<Object>>(mActivity) {
					
					@Override
					public void onNext(BaseEntity<Object> objectBaseEntity) {
						if(chongMUploadListener != null) {
							if(isUploadOne) {
								chongMUploadListener.onOneCompleted(fileName);
							}else {
								chongMUploadListener.onUploadCompleted(fileName);
							}
						}
					}
					
					@Override
					public void onCompleted() {
						super.onCompleted();
						Log.e("fsk_log","uploadWorkorderServiceFile------->上传完成");
					}
					
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if(chongMUploadListener != null) {
							chongMUploadListener.onFailure();
						}
					}
				});
		((BaseTitleActivity) mActivity).addSubscription(subscription);
	}
	
	private void deleteLyFile(String fileName) {
		String recordFile = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + fileName;
		File file = new File(recordFile);// 删除传入的文件
		FileUtils.deleteFile(file);
	}
	
	/**
	 * Callbacks for the end of the chain: on success one completion method receives the local file
	 * name, and onFailure carries no detail about which step failed.
	 */
	public interface ChongMUploadListener {
		void onOneCompleted(String fileName);
		void onUploadCompleted(String fileName);
		void onFailure();
	}
	
	public void setChongMUploadListener(ChongMUploadListener chongMUploadListener) {
		this.chongMUploadListener = chongMUploadListener;
	}
	
	public void setUploadOne(boolean uploadOne) {
		isUploadOne = uploadOne;
	}
}
