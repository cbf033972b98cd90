/*
 * Supplies temporary object-storage credentials by reading a key pair, a session token and a
 * validity window that DoctorManager already holds. No request is made here, so those values must
 * be stored before the lifecycle provider asks for new credentials.
 */
package com.zalvora.easybeauty.doctor.cos;

import android.content.Context;

import com.zalvora.easybeauty.doctor.DoctorManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

  Context mContext;

  public MySessionCredentialProvider(Context mContext) {
    this.mContext = mContext;
  }

  @Override
  protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
    // 从 DoctorManager 读取已保存的临时密钥
    String tmpSecretId = DoctorManager.getInstance(mContext).getCredentials().getTmpSecretId();
    String tmpSecretKey = DoctorManager.getInstance(mContext).getCredentials().getTmpSecretKey();
    String sessionToken = DoctorManager.getInstance(mContext).getCredentials().getSessionToken();
    long expiredTime = DoctorManager.getInstance(mContext).getCredentials().getExpiredTime();
    long startTime = DoctorManager.getInstance(mContext).getCredentials().getStartTime();
    // SessionQCloudCredentials takes the start time before the expiry time, the reverse of the
    // order they were read above.
    return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
            sessionToken, startTime, expiredTime);
  }
}
