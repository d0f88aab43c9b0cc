/*
 * Attaches the goods-detail screen's views to the fields of a UIGoodsDetail and connects three of
 * them to its click handler. The constructor finds each view by id under one root view and assigns
 * it to the matching field. The two RelativeLayouts and the Button are also kept in this object's
 * own fields so their listeners can be removed later. All three clicks go to target.onViewClicked,
 * which must tell them apart by view id. unbind() reverses all of this and may be called only once
 * per binding.
 */
package com.obvotix.sinorelic.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.AutoHeightViewPager;
import com.youth.banner.Banner;

/**
 * Holds the activity and the three clickable views between construction and unbind(); after
 * unbind() every reference here is null.
 */
public class UIGoodsDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() also uses it as the flag that shows the
   * bindings were already cleared.
   */
  private UIGoodsDetail target;

  /**
   * The view found for R.id.iv_goods_jian, kept only so unbind() can detach its click listener.
   */
  private View view2131296585;

  /**
   * The view found for R.id.iv_goods_jia, kept for the same listener removal in unbind().
   */
  private View view2131296584;

  /**
   * The view found for R.id.tv_buy, kept for the same listener removal in unbind().
   */
  private View view2131297167;

  /**
   * Binding an activity searches its window's decor view, so ids are found anywhere in the window,
   * not only inside the content layout.
   */
  @UiThread
  public UIGoodsDetail_ViewBinding(UIGoodsDetail target) {
    // getDecorView() creates the window decor if it does not exist yet, so this must run after the
    // activity has a window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Shared binding path: every field is filled from views under source, in the order the views are
   * looked up here.
   */
  @UiThread
  public UIGoodsDetail_ViewBinding(final UIGoodsDetail target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws an IllegalStateException if the id is absent under
    // source or the view is not of the given class. The quoted text names the field in that error
    // message, so one missing id in the layout stops the whole binding.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", AutoHeightViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // Fields typed as plain View need no cast, so only the lookup can fail.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.imgActionLeft = Utils.findRequiredViewAsType(source, R.id.img_action_left, "field 'imgActionLeft'", AutoImageView.class);
    target.txtActionLeft = Utils.findRequiredViewAsType(source, R.id.txt_action_left, "field 'txtActionLeft'", AutoTextView.class);
    target.txtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'txtActionTitle'", TextView.class);
    target.ivActionTitle = Utils.findRequiredViewAsType(source, R.id.iv_action_title, "field 'ivActionTitle'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.txtActionRight = Utils.findRequiredViewAsType(source, R.id.txt_action_right, "field 'txtActionRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", AutoImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivJifen = Utils.findRequiredViewAsType(source, R.id.iv_jifen, "field 'ivJifen'", ImageView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_money_other, "field 'tvMoneyOther'", TextView.class);
    target.ivJifenOther = Utils.findRequiredViewAsType(source, R.id.iv_jifen_other, "field 'ivJifenOther'", ImageView.class);
    target.tvMoney2Other = Utils.findRequiredViewAsType(source, R.id.tv_money2_other, "field 'tvMoney2Other'", TextView.class);
    target.tvMoneyOther2 = Utils.findRequiredViewAsType(source, R.id.tv_money_other2, "field 'tvMoneyOther2'", TextView.class);
    target.ivJifenOther2 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_other2, "field 'ivJifenOther2'", ImageView.class);
    target.tvMoney2Other2 = Utils.findRequiredViewAsType(source, R.id.tv_money2_other2, "field 'tvMoney2Other2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.rvGoodsVersion = Utils.findRequiredViewAsType(source, R.id.rv_goods_version, "field 'rvGoodsVersion'", RecyclerView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.rvBeizhu = Utils.findRequiredViewAsType(source, R.id.rv_beizhu, "field 'rvBeizhu'", RecyclerView.class);
    // The view is looked up once and then cast, because the same instance has to go into the
    // field, the listener field and setOnClickListener. The message names both the field and the
    // handler method.
    view = Utils.findRequiredView(source, R.id.iv_goods_jian, "field 'ivGoodsJian' and method 'onViewClicked'");
    target.ivGoodsJian = Utils.castView(view, R.id.iv_goods_jian, "field 'ivGoodsJian'", RelativeLayout.class);
    view2131296585 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the handler can switch on p0.getId().
        target.onViewClicked(p0);
      }
    });
    // The quantity EditText sits between the two clickable layouts bound just before and after it.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_jia, "field 'ivGoodsJia' and method 'onViewClicked'");
    target.ivGoodsJia = Utils.castView(view, R.id.iv_goods_jia, "field 'ivGoodsJia'", RelativeLayout.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivInstitution = Utils.findRequiredViewAsType(source, R.id.iv_institution, "field 'ivInstitution'", ImageView.class);
    target.tvInstitution = Utils.findRequiredViewAsType(source, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
    target.tvMoneyY = Utils.findRequiredViewAsType(source, R.id.tv_money_Y, "field 'tvMoneyY'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.tvXiangou = Utils.findRequiredViewAsType(source, R.id.tv_xiangou, "field 'tvXiangou'", TextView.class);
    target.llXiangou = Utils.findRequiredViewAsType(source, R.id.ll_xiangou, "field 'llXiangou'", LinearLayout.class);
    target.tvMianyou = Utils.findRequiredViewAsType(source, R.id.tv_mianyou, "field 'tvMianyou'", TextView.class);
    target.llMianyou = Utils.findRequiredViewAsType(source, R.id.ll_mianyou, "field 'llMianyou'", LinearLayout.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    // The buy Button is wired the same way and reaches the same onViewClicked, so that method has
    // to handle this id as well.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", Button.class);
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable and the field is cleared before any other work, so
    // a second unbind() fails at the check below instead of nulling fields twice.
    UIGoodsDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the old view tree; code that
    // reads these fields after unbind() gets null.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.banner = null;
    target.ivBanner = null;
    target.viewTop = null;
    target.imgActionLeft = null;
    target.txtActionLeft = null;
    target.txtActionTitle = null;
    target.ivActionTitle = null;
    target.llTitle = null;
    target.txtActionRight = null;
    target.imgRight = null;
    target.title = null;
    target.viewDivide = null;
    target.linTitle = null;
    target.tvMoney = null;
    target.ivJifen = null;
    target.tvMoney2 = null;
    target.tvMoneyOther = null;
    target.ivJifenOther = null;
    target.tvMoney2Other = null;
    target.tvMoneyOther2 = null;
    target.ivJifenOther2 = null;
    target.tvMoney2Other2 = null;
    target.tvName = null;
    target.tvDescription = null;
    target.rvGoodsVersion = null;
    target.tvDesc = null;
    target.tvYunfei = null;
    target.rvBeizhu = null;
    target.ivGoodsJian = null;
    target.tvNumber = null;
    target.ivGoodsJia = null;
    target.ivInstitution = null;
    target.tvInstitution = null;
    target.tvMoneyY = null;
    target.tvVip = null;
    target.llVip = null;
    target.tvXiangou = null;
    target.llXiangou = null;
    target.tvMianyou = null;
    target.llMianyou = null;
    target.tvStock = null;
    target.tvBuy = null;

    // Each listener is removed before the stored view is released, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from its views.
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
  }
}
