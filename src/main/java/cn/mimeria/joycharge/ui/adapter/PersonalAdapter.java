/*
 * Drives a fixed three-row RecyclerView: a user row with name and avatar, a row of four function
 * entries, and a row of two help entries. getItemViewType maps each position to a row type.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the row
 * and attaches click handlers. Most handlers first call LoginManager.ensureLogin and start their
 * activity only when it returns true; the introduce entry starts without that check. The four
 * function views share the adapter itself as their listener, and it tells them apart by view id.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.myview.CircularImageView;
import cn.mimeria.joycharge.ui.activity.CollectionActivity;
import cn.mimeria.joycharge.ui.activity.MyCarActivity;
import cn.mimeria.joycharge.ui.activity.PersonalActivity;
import cn.mimeria.joycharge.ui.activity.PersonalInfoCenterActivity;
import cn.mimeria.joycharge.ui.activity.PersonalIntroduceActivity;
import cn.mimeria.joycharge.ui.activity.PersonalRecordActivity;
import cn.mimeria.joycharge.ui.activity.PersonalWalletActivity;

import com.bumptech.glide.Glide;

public class PersonalAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int USER = 0;
    private static final int FUNCTION = 1;
    private static final int HELP = 2;
    /**
     * Used to inflate layouts, load images, read resources and start activities; onClick casts it
     * to Activity, so the function entries need an Activity here.
     */
    private Context context;

    public PersonalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any viewType other than USER or FUNCTION gets the help layout, matching getItemViewType,
        // which sends every position from 2 on to HELP.
        if (viewType == USER) {
            view = LayoutInflater.from(context).inflate(R.layout.personal_rv_user, parent, false);
            return new UserHolder(view);
        } else if (viewType == FUNCTION) {
            view = LayoutInflater.from(context).inflate(R.layout.personal_rv_function, parent, false);
            return new FunctionHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.personal_rv_help, parent, false);
            return new HelpHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the position's type, not the holder's class, so the casts below rely on
        // onCreateViewHolder having built the holder for that same type.
        switch (getItemViewType(position)) {
            case USER:
                UserHolder userHolder = (UserHolder) holder;
                // Login state is read on each bind, so this row shows a login or logout only after
                // it is bound again.
                if (LoginManager.getInstance().isLogin(context)) {
                    userHolder.userName.setText(LoginManager.getInstance().getUserInfor("username"));
                    // Glide loads the stored avatar into the round image and shows the default
                    // icon if loading fails; dontAnimate skips the transition.
                    Glide.with(context).load(LoginManager.getInstance().getUserInfor("avatar")).error(context.getResources().getDrawable(R.mipmap.tab_icon_me_p)).dontAnimate().into(userHolder.userIcon);
                } else {
                    // When logged out, a fixed label replaces the name and the avatar falls back
                    // to the default icon.
                    userHolder.userName.setText("登录");
                    userHolder.userIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.tab_icon_me_p));
                }
                // Each bind sets a new listener, replacing the earlier one; it opens
                // PersonalActivity only after ensureLogin returns true.
                userHolder.user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().ensureLogin(context)) {
                            Intent intent = new Intent(context, PersonalActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case FUNCTION:
                FunctionHolder functionHolder = (FunctionHolder) holder;
                // The adapter itself is the shared listener; onClick picks the action by view id.
                functionHolder.functionWalletLinear.setOnClickListener(this);
                functionHolder.functionRecord.setOnClickListener(this);
                functionHolder.functionCollection.setOnClickListener(this);
                functionHolder.functionMycar.setOnClickListener(this);
                break;
            case HELP:
                HelpHolder helpHolder = (HelpHolder) holder;
                // Opening the info center requires login, while the introduce entry below opens
                // without any login check.
                helpHolder.helpInformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().ensureLogin(context)) {
                            Intent intent = new Intent(context, PersonalInfoCenterActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                helpHolder.helpIntroduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PersonalIntroduceActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // There are always exactly three rows, one per view type, whatever the login state.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the user row and 1 is the function row; 2, or any higher position, is the
        // help row.
        if (position == 0) {
            return USER;
        } else if (position == 1) {
            return FUNCTION;
        } else {
            return HELP;
        }
    }


    @Override
    public void onClick(View v) {
        // Each case checks login, starts its activity, and then sets the slide transition.
        // overridePendingTransition has to follow startActivity to apply to that launch.
        switch (v.getId()) {
            case R.id.function_wallet_linear:
                if (LoginManager.getInstance().ensureLogin(context)) {
                    Intent intent = new Intent(context, PersonalWalletActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.function_record:
                if (LoginManager.getInstance().ensureLogin(context)) {
                    Intent intent = new Intent(context, PersonalRecordActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.function_collection:
                if (LoginManager.getInstance().ensureLogin(context)) {
                    Intent intent = new Intent(context, CollectionActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.function_mycar:
                if (LoginManager.getInstance().ensureLogin(context)) {
                    Intent intent = new Intent(context, MyCarActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
        }
    }

    /**
     * Holder for the user row. ButterKnife.bind fills the annotated fields from itemView, so
     * personal_rv_user must contain each id.
     */
    public static class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user)
        LinearLayout user;
        @BindView(R.id.user_icon)
        CircularImageView userIcon;
        @BindView(R.id.not_login)
        TextView notLogin;
        @BindView(R.id.user_name)
        TextView userName;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the function row, built from personal_rv_function; its four views are the click
     * targets handled in onClick.
     */
    public static class FunctionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.function_wallet_linear)
        LinearLayout functionWalletLinear;
        @BindView(R.id.function_record)
        TextView functionRecord;
        @BindView(R.id.function_collection)
        TextView functionCollection;
        @BindView(R.id.function_mycar)
        TextView functionMycar;

        public FunctionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the help row, built from personal_rv_help, with the info-center and introduce
     * entries.
     */
    public static class HelpHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.help_information)
        TextView helpInformation;
        @BindView(R.id.help_introduce)
        TextView helpIntroduce;

        public HelpHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
