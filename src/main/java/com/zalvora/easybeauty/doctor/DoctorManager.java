/*
 * Holds one shared set of temporary object-storage credentials and an upload client for the
 * Shanghai region, and uploads local files under random keys. Construction starts a credential
 * request through DoctorUtils. Only a code-8 reply fills mCredentials and then builds
 * cosXmlService, so upload depends on that reply having arrived. getCredentials asks for a new
 * request whenever isTokenUsefull reports the stored times as unusable.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Context;

import com.zalvora.easybeauty.doctor.cos.MySessionCredentialProvider;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.util.UUID;

import org.json.JSONObject;

public class DoctorManager {

    /**
     * Created lazily by getInstance. The Context passed on that first call is the one kept, and
     * contexts passed on later calls are ignored.
     */
    private static DoctorManager ourInstance;
    Context mContext;
    /**
     * Stays null until initCos runs after a code-8 credential reply.
     */
    CosXmlService cosXmlService;
    Credentials mCredentials;

    public static DoctorManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DoctorManager(context);
        }
        return ourInstance;
    }

    private DoctorManager(Context context) {
        mContext = context;
        getCos();
    }

    /**
     * Returns true when the temporary credentials are missing or outside their validity window
     * and have to be fetched again.
     */
    public boolean isTokenUsefull() {
        if (mCredentials == null) {
            return true;
        }
        // Both times are in seconds and are scaled to milliseconds here. For example, startTime
        // 1000 and expiredTime 2800 give a window from 1,000,000 to 2,800,000 ms. A reading
        // exactly on either boundary still counts as usable.
        if (System.currentTimeMillis() < mCredentials.getStartTime()*1000 ||
                System.currentTimeMillis() > mCredentials.getExpiredTime()*1000) {
            return true;
        }
        return false;
    }

    /**
     * Only starts the request. mCredentials and cosXmlService change solely inside dataLoaded, so
     * callers cannot rely on new values being present when this returns.
     */
    public void getCos() {
        DoctorUtils.getCos(new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Any code other than 8 leaves the previous credentials and client untouched.
                    if (data.getCode() == 8) {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        // The times come from the top level, but the id, key and token come from
                        // this nested object. If it is absent, optJSONObject returns null and the
                        // next read throws. The catch then ends the handler before initCos,
                        // leaving mCredentials holding only the times.
                        JSONObject credentials = jsonObject.optJSONObject("credentials");
                        mCredentials = new Credentials();
                        mCredentials.setStartTime(jsonObject.optLong("startTime"));
                        mCredentials.setExpiredTime(jsonObject.optLong("expiredTime"));
                        mCredentials.setExpiration(jsonObject.optString("expiration"));
                        mCredentials.setTmpSecretId(credentials.optString("tmpSecretId"));
                        mCredentials.setSessionToken(credentials.optString("sessionToken"));
                        mCredentials.setTmpSecretKey(credentials.optString("tmpSecretKey"));
                        // Runs on every successful fetch, so each refresh replaces cosXmlService
                        // with a new instance.
                        initCos();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void initCos() {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-shanghai")
                .isHttps(true)
                .builder();
        // The client gets its keys through this provider, not from mCredentials directly.
        MySessionCredentialProvider cosCredentialProvider = new MySessionCredentialProvider(mContext);
        cosXmlService = new CosXmlService(mContext, serviceConfig, cosCredentialProvider);
    }

    public CosXmlService getCosXmlService() {
        return cosXmlService;
    }

    /**
     * Needs cosXmlService from a completed fetch. The outcome reaches the caller later through the
     * result listener below, not as a return value.
     */
    public void upload(String localPath, Callback callback) {
       TransferConfig transferConfig  = new TransferConfig.Builder().build();

        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        // Only the extension of the local name is kept, so "/sdcard/pic/face.jpg" becomes
        // "/files/" plus a random UUID plus ".jpg". A path with no dot makes lastIndexOf return
        // -1, and substring then throws before any upload starts.
        String cosPath = "/files/" + UUID.randomUUID() + localPath.substring(localPath.lastIndexOf("."));
        String srcPath = localPath;
        String bucket = "doctor-YOUR_APP_ID"; //存储桶，格式：BucketName-APPID

        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, null);

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result){
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult =
                        (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                // The callback receives the storage key, not a URL. A failed upload passes null.
                if (callback != null) {
                    callback.success(cosPath);
                }
            }

            @Override
            public void onFail(CosXmlRequest request,
                               CosXmlClientException clientException,
                               CosXmlServiceException serviceException){
                // The client exception is printed when present; otherwise the service exception is
                // printed.
                if(clientException != null){
                    clientException.printStackTrace();
                }else{
                    serviceException.printStackTrace();
                }
                if (callback != null) {
                    callback.success(null);
                }
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {

                String uploadId  = cosxmlUploadTask.getUploadId();
            }
        });

    }

    /**
     * Starts a refetch when the times are unusable but returns the current field at once. That
     * value can be the old credentials, or null if no code-8 reply has arrived yet.
     */
    public Credentials getCredentials() {
        if (isTokenUsefull()) {
            getCos();
        }
        return mCredentials;
    }

    public interface Callback {
        void success(String path);
    }

    /**
     * This is an inner class, so each instance keeps a reference to its DoctorManager. startTime
     * and expiredTime are seconds, which isTokenUsefull scales by 1000.
     */
    public class Credentials {
        long startTime;
        long expiredTime;
        String expiration;
        String tmpSecretId;
        String tmpSecretKey;

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        String sessionToken;
    }
}
