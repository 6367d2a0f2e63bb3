/*
 * Feeds a RecyclerView with the user's cars, each row showing a plate code and a telephone number
 * inside a sliding row. The row's delete button reports the car's id to the listener set through
 * setmIDeleteBtnClickListener. Cars are appended by addCars and removed by position through
 * removeData or by id through removeCar. As every row's sliding listener, the adapter keeps at
 * most one open menu in mMenu. Holders are created as CarHolder and cast back in onBindViewHolder,
 * because the adapter uses the raw ViewHolder type.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.SlidingButtonView;
import cn.mimeria.joycharge.common.util.DensityUtils;
import cn.mimeria.joycharge.entity.Car;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆适配器
 */

public class MyCarAdapter extends RecyclerView.Adapter implements SlidingButtonView.IonSlidingButtonListener {

    private Context context;
    private List<Car> cars = new ArrayList<>();
    private OnSlidingViewClickListener mIDeleteBtnClickListener;
    private SlidingButtonView mMenu = null;

    public MyCarAdapter(Context context) {
        this.context = context;

    }

    public void setmIDeleteBtnClickListener(OnSlidingViewClickListener mIDeleteBtnClickListener) {
        this.mIDeleteBtnClickListener = mIDeleteBtnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_car_item, parent, false);
        return new CarHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CarHolder carHolder = (CarHolder) holder;
        // A null entry skips the whole update, so the row keeps the texts and listeners from its
        // previous bind.
        final Car car = cars.get(position);
        if (car!=null) {
            carHolder.layoutContent.getLayoutParams().width = DensityUtils.getScreenWidth(context);
            // TextUtils.isEmpty treats null as empty, so a missing code or phone number shows as
            // "" instead of reaching setText as null.
            carHolder.carNumber.setText(TextUtils.isEmpty(car.getCar_code())?"":car.getCar_code());
            carHolder.humanNumber.setText(TextUtils.isEmpty(car.getTelephone())?"":car.getTelephone());

            carHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A content tap has no other action here; it only dismisses an open menu.
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                }
            });

            carHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before a delete can be tapped. It receives the
                    // position and car captured at this bind.
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, position, car.getId());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public void addCars(List<Car> cars) {
        this.cars.addAll(cars);
        notifyDataSetChanged();
    }

    public void clearData() {
        cars.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be in range, or ArrayList.remove throws. Any open menu is closed after the
     * list refresh.
     */
    public void removeData(int position) {
        cars.remove(position);
        notifyDataSetChanged();
        if (menuIsOpen()) {
            closeMenu();
        }
    }

    /**
     * Removes the car with this id from wherever it now is in the list.
     */
    public void removeCar(String id) {
        // Only the first matching car is removed, and null entries are skipped. For example, with
        // [A, null, B], the id of B skips index 1 and removes index 2. If nothing matches, nothing
        // changes. A null id throws as soon as a non-null car is checked.
        for (int i = 0; i < cars.size(); i++) {
            if (cars.get(i) != null && id.equals(cars.get(i).getId())) {
                removeData(i);
                return;
            }
        }
    }

    /***
     * 车辆holder
     */
    public class CarHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_delete)
        LinearLayout tvDelete;
        @BindView(R.id.car_number)
        TextView carNumber;
        @BindView(R.id.human_number)
        TextView humanNumber;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;

        /**
         * The row's root view must be a SlidingButtonView, or the cast that registers this adapter
         * as its sliding listener throws.
         */
        public CarHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ((SlidingButtonView) view).setSlidingButtonListener(MyCarAdapter.this);
        }
    }


    /**
     * 删除菜单打开信息接收
     */
    public interface OnSlidingViewClickListener {
        void onDeleteBtnCilck(View view, int position,String id);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu; callers check menuIsOpen first, because a null mMenu throws here.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {

        // Touching any row other than the open one closes the open menu, so at most one menu stays
        // open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }



}
