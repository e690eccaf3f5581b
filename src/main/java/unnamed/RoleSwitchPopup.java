/*
 * Popup that lets a user switch role or premium state. It shows the user's name, one premium
 * toggle and options for the roles Normal, Dev, Mod and Admin, coded 0 to 3. Each click reports
 * the choice to the Listener and then dismisses the popup, and showing the popup dims the window
 * behind it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvivia.app.R;

public class RoleSwitchPopup extends BasePopupWindow {
    public interface Listener {
        void onUserChanged(UserProfile user);

        void onRoleSelected(UserProfile user, int role);
    }

    public TextView adminView;
    public TextView devView;
    public TextView modView;
    public TextView normalView;
    public TextView premiumView;

    public RoleSwitchPopup(Context context, UserProfile user, Listener listener) {
        super(context);
        this.setAnimationStyle(R.style.PopupAnimationRight);
        // Inflated without a parent; the popup's size comes from the WRAP_CONTENT settings below.
        View v = LayoutInflater.from(context).inflate(R.layout.popup_change_user, null, false);
        this.setContentView(v);
        // A transparent window background leaves only the rounded drawable set on the content view
        // visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvUser = (TextView)v.findViewById(R.id.tv_user);
        this.premiumView = (TextView)v.findViewById(R.id.tv_premium);
        this.normalView = (TextView)v.findViewById(R.id.tv_normal);
        this.devView = (TextView)v.findViewById(R.id.tv_dev);
        this.modView = (TextView)v.findViewById(R.id.tv_mod);
        this.adminView = (TextView)v.findViewById(R.id.tv_admin);
        tvUser.setText(user.getName());
        // The premium label shows which way the toggle goes from the current state.
        if(user.isPremium()) {
            this.premiumView.setText("Premium\u2192Free");
        }
        else {
            this.premiumView.setText("Free\u2192Premium");
        }

        // The option for the current role is hidden, and the other labels start from
        // that role. An unknown role hides nothing and keeps the layout's own texts.
        switch(user.getRole()) {
            case 0: {
                this.normalView.setVisibility(View.GONE);
                this.setLabels("Normal");
                break;
            }
            case 1: {
                this.devView.setVisibility(View.GONE);
                this.setLabels("Dev");
                break;
            }
            case 2: {
                this.modView.setVisibility(View.GONE);
                this.setLabels("Mod");
                break;
            }
            case 3: {
                this.adminView.setVisibility(View.GONE);
                this.setLabels("Admin");
                break;
            }
        }

        // A premium click hands the unchanged user to onUserChanged and leaves the toggling to the
        // listener; role clicks pass the code used by the switch above: 0 Normal, 1 Dev, 2 Mod, 3
        // Admin.
        this.premiumView.setOnClickListener(clicked -> this.onPremiumClick(listener, user, clicked));
        this.devView.setOnClickListener(clicked -> this.onDevClick(listener, user, clicked));
        this.adminView.setOnClickListener(clicked -> this.onAdminClick(listener, user, clicked));
        this.modView.setOnClickListener(clicked -> this.onModClick(listener, user, clicked));
        this.normalView.setOnClickListener(clicked -> this.onNormalClick(listener, user, clicked));
        v.setBackground(this.createBackground());
    }

    private void onPremiumClick(Listener listener, UserProfile user, View clicked) {
        listener.onUserChanged(user);
        this.dismiss();
    }

    private void onDevClick(Listener listener, UserProfile user, View clicked) {
        listener.onRoleSelected(user, 1);
        this.dismiss();
    }

    private void onAdminClick(Listener listener, UserProfile user, View clicked) {
        listener.onRoleSelected(user, 3);
        this.dismiss();
    }

    private void onModClick(Listener listener, UserProfile user, View clicked) {
        listener.onRoleSelected(user, 2);
        this.dismiss();
    }

    private void onNormalClick(Listener listener, UserProfile user, View clicked) {
        listener.onRoleSelected(user, 0);
        this.dismiss();
    }

    /**
     * Rounded card background: the theme's colorBackgroundLight with an 8dp corner radius
     * converted to pixels.
     */
    public final Drawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeUtils.getColor(R.attr.colorBackgroundLight));
        drawable.setCornerRadius(DisplayUtils.dpToPx(8f));
        return drawable;
    }

    /**
     * Prefixes all four role labels with the current role, so role Dev gives Dev→Normal,
     * Dev→Admin, Dev→Dev and Dev→Mod; the constructor hides the Dev option itself.
     */
    public final void setLabels(String role) {
        this.normalView.setText(role + "\u2192Normal");
        this.adminView.setText(role + "\u2192Admin");
        this.devView.setText(role + "\u2192Dev");
        this.modView.setText(role + "\u2192Mod");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The root view and its window layout params exist only once the popup is shown, so
        // dimming is applied after the base call.
        super.showAtLocation(parent, gravity, x, y);
        View container = this.getContentView().getRootView();
        WindowManager wm = (WindowManager)this.getContentView().getContext().getSystemService("window");
        WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
        // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, and dimAmount 0.4 sets how
        // strongly the content behind is darkened.
        p.flags |= 2;
        p.dimAmount = 0.4f;
        // updateViewLayout applies the changed params to the window that is already attached.
        wm.updateViewLayout(container, p);
    }
}
