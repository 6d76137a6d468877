/*
 * Static error screen: it shows the not-found layout and hands the top-right submit button to
 * CloseClickListener with this activity.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.os.Bundle;

import com.zenronix.uidemo.R;

public class PageNotFoundActivity extends Activity {

  /**
   * onCreate是activity生命周期的方法之一，在这个方法中，通常调用setContentView方法传入当前界面对应的布局
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 资源绘制
    setContentView(R.layout.activity_page_not_found);



    // 完成按钮，在右上角
    findViewById(R.id.submit).setOnClickListener(new CloseClickListener(PageNotFoundActivity.this));
  }
}
