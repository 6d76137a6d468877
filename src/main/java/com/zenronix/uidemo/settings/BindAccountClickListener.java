/*
 * Validates the account typed into the bind screen and starts a verification-code request for it.
 * The bind type picks the rule: 0 checks an email address, 1 checks a phone number. Each branch
 * rejects invalid input, or a value that after trimming equals the one the current entity already
 * holds, by showing a toast and sending nothing.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.base.SendCodeThread;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.util.InputValidator;
import com.zenronix.uidemo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class BindAccountClickListener implements View.OnClickListener {

	final EmailOrPhoneBindActivity activity;

	BindAccountClickListener(final EmailOrPhoneBindActivity activity) {
		this.activity = activity;
	}

	// 发送验证码
	@Override
	public final void onClick(final View v) {

		String account = activity.accountView.getText().toString();
		// The raw, untrimmed input goes into the map. Any bindType other than 0 or 1 skips both
		// checks and sends this map empty.
		Map params = new HashMap();

		if (activity.bindType == 0) { // 绑定邮箱
			if (!InputValidator.isValidEmail(account)) {
				ToastUtil.show(activity.self, "请输入正确的邮箱地址");
				return;
			}
			// 判断邮箱跟原来的是否相同
			if (account.trim().equals(EntityHolder.getCurrentEntity().getAddress())) {
				ToastUtil.show(activity.self, "您输入的Email与您现在使用的一样，不需要重新绑定");
				return;
			}

			params.put("email", account);

		} else if (activity.bindType == 1) { // 绑定手机号
			if (!InputValidator.isValidPhone(account)) {
				ToastUtil.show(activity.self, "请输入正确的手机号码");
				return;
			}
			// 判断手机号码跟原来的是否相同
			if (account.trim().equals(EntityHolder.getCurrentEntity().getAvatar())) {
				ToastUtil.show(activity.self, "您输入的手机号码与您现在使用的一样，不需要重新绑定");
				return;

			}
			params.put("mobile", account);

		}

		new SendCodeThread(activity, params, ApiUrls.registerVerificationUrl, 1).start();
	}

}
