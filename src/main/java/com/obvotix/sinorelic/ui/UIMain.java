package com.obvotix.sinorelic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventDuihuanVip;
import com.obvotix.sinorelic.busEvent.EventScheme;
import com.obvotix.sinorelic.fragment.HomeFragment;
import com.obvotix.sinorelic.fragment.MyFragment;
import com.obvotix.sinorelic.fragment.PhotoFragment;
import com.obvotix.sinorelic.fragment.RelicMapFragment;
import com.obvotix.sinorelic.fragment.UIWenchuangpuFragment;
import com.obvotix.sinorelic.service.LocalService;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.home.UISign;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.vip.UIVip;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: five tabs in the bottom bar (首页, 周边, 文创, 照片, 我的), each a fragment shown in fl_main.
 * A fragment is created the first time its tab is chosen and is then only shown or hidden.
 * Links opened from outside arrive as the extras "scheme" and "id" (fresh start) or as
 * EventScheme (app already running).
 */
public class UIMain extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.rb_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_around)
    RadioButton mRbAround;
    @BindView(R.id.rb_antique)
    RadioButton mRbAntique;
    @BindView(R.id.rb_photo)
    RadioButton mRbPhoto;
    @BindView(R.id.rb_me)
    RadioButton mRbMe;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;

    /**
     * Fragment tags by tab index; a fragment kept by the system across a restart is found again
     * by its tag.
     */
    private static final String[] TAGS = {"home", "around", "antique", "photo", "me"};

    private Fragment[] mFragments = new Fragment[TAGS.length];

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // 定位服务: stores the device's position in SettingPre while the app runs.
        startService(new Intent(this, LocalService.class));
        mRbHome.setChecked(true);
        rgMain.setOnCheckedChangeListener(this);
        selectTab(0);
        openScheme(getIntent().getStringExtra("scheme"), getIntent().getStringExtra("id"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                selectTab(0);
                break;
            case R.id.rb_around:
                selectTab(1);
                break;
            case R.id.rb_antique:
                selectTab(2);
                break;
            case R.id.rb_photo:
                selectTab(3);
                break;
            case R.id.rb_me:
                selectTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment of the tab and hides the others, creating it on first use.
     */
    public void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = fm.findFragmentByTag(TAGS[i]);
            }
            if (i != index && mFragments[i] != null) {
                ft.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            ft.add(R.id.fl_main, mFragments[index], TAGS[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commitAllowingStateLoss();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new RelicMapFragment();
            case 2:
                return new UIWenchuangpuFragment();
            case 3:
                return new PhotoFragment();
            case 4:
                return new MyFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Opens the screen a link names. An empty scheme (an ordinary start, or the "index" link)
     * stays on the home tab.
     */
    private void openScheme(String scheme, String id) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (scheme) {
            case "relicPoint":
                bundle.putString("relicPointId", id);
                startActivity(this, UIRelicPointDetail.class, bundle);
                break;
            case "relicPointPhoto":
                bundle.putString("photoId", id);
                bundle.putString("status", "photo");
                startActivity(this, UIRelicPhotoDetail.class, bundle);
                break;
            case "footprint":
                bundle.putString("id", id);
                startActivity(this, UIFootDetail.class, bundle);
                break;
            case "sign":
                // Same rules as the sign entry on the home tab.
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(this);
                } else if (SettingPre.getSignedIn()) {
                    showToast("今日已经签到过了~");
                } else {
                    startActivity(this, UISign.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A link opened while this screen is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScheme(EventScheme event) {
        openScheme(event.getType(), event.getId());
    }

    /**
     * 兑换VIP: posted by the VIP entries of the other screens. A guest logs in first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDuihuanVip(EventDuihuanVip event) {
        if (TextUtils.isEmpty(UserPre.getToken())) {
            LoginUtils.Login(this);
        } else {
            startActivity(this, UIVip.class);
        }
    }
}
