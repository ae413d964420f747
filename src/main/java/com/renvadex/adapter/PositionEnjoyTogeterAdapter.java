/*
 * Lists group members with a 1-based rank, car brand logo, plate number, display name and
 * distance. The distance is a straight line from the reference point passed to the constructor to
 * each member's latitude and longitude. It is computed with Baidu's DistanceUtil and shown in
 * kilometres with one decimal. Row views are reused through a holder stored as the view tag.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.utils.VerifyUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PositionEnjoyTogeterAdapter extends BaseAdapter {


    public Context mContent;
    public List<MemderHeadBean.ObjBean> list;
    private ViewHodler hodler;


    class ViewHodler {
        TextView tv_position;
        TextView tv_position_chenpai;
        TextView tv_position_name;
        TextView tv_position_shudou;
        ImageView img_position_biaozhi;
    }

    /**
     * current becomes mCar, the single reference point for every row's distance.
     */
    public PositionEnjoyTogeterAdapter(Context mcontent, List<MemderHeadBean.ObjBean> mList, LatLng current) {
        this.mContent = mcontent;
        this.list = mList;
        mCar =current;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is made on each call. It is replaced by the tagged holder when a recycled
        // view is passed in.
        hodler = new ViewHodler();
        if (view == null) {
            view = View.inflate(mContent, R.layout.layout_position_list, null);
            // The tag is set before the fields are filled. It is the same object, so the filled
            // fields are visible through the tag later.
            view.setTag(hodler);
            hodler.tv_position = (TextView) view.findViewById(R.id.tv_position);
            hodler.tv_position_chenpai = (TextView) view.findViewById(R.id.tv_position_chenpai);

            hodler.tv_position_name = (TextView) view.findViewById(R.id.tv_position_name);
            hodler.tv_position_shudou = (TextView) view.findViewById(R.id.tv_position_shudou);
            hodler.img_position_biaozhi = (ImageView) view.findViewById(R.id.img_position_biaozhi);
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        final MemderHeadBean.ObjBean objBean = list.get(i);

        if (i >= 0) {

            // Positions are shown 1-based, so position 0 displays "1".
            hodler.tv_position.setText(i + 1 + "");
        }
        if (objBean != null) {

            /**
             * 车的品牌标识
             */
            final MemderHeadBean.ObjBean.CarModelBean carModel = objBean.getCarModel();
            if (carModel == null) {
                // With no car model, or with an empty logo path, the default header image is
                // loaded so a recycled row does not keep an old logo.
                Picasso.with(mContent).load(R.mipmap.ic_default_header).into(hodler.img_position_biaozhi);
            } else {

                if (!VerifyUtils.isNull(carModel.getLogoPath())) {
                    Picasso.with(mContent).load("https://api.example/android" + carModel.getLogoPath()).into(hodler.img_position_biaozhi);

                } else {
                    Picasso.with(mContent).load(R.mipmap.ic_default_header).into(hodler.img_position_biaozhi);
                }
            }
            /**
             * 车牌
             */
            MemderHeadBean.ObjBean.MemberCarBean memberCar = objBean.getMemberCar();
            LatLng mlatlng = new LatLng(objBean.getLatitude(), objBean.getLongitude());

            // DistanceUtil returns metres, so the value is divided by 1000. For example, 2360 m
            // gives 2.36, which the pattern formats as "2.4".
            double jli = DistanceUtil.getDistance(mCar, mlatlng) / 1000.0;
            // The pattern keeps at least one integer digit and exactly one decimal, so 80 m (0.08
            // km) shows as "0.1".
            DecimalFormat df = new DecimalFormat("######0.0");

            String format = df.format(jli);
            hodler.tv_position_shudou.setText(format+"公里");
            // A missing car or an empty plate clears the text so the previous row's plate is not
            // shown.
            if (memberCar != null && !VerifyUtils.isNull(memberCar.getCarNumber())) {
                hodler.tv_position_chenpai.setText(memberCar.getCarNumber());
            } else {
                hodler.tv_position_chenpai.setText("");
            }
            /**
             * 昵称
             *
             */
            MemderHeadBean.ObjBean.MemberBean member = objBean.getMember();
            if (member != null) {

                if (!VerifyUtils.isNull(member.getNickName())) {
                    hodler.tv_position_name.setText(member.getNickName());
                } else {
                    String account = member.getAccount();
                    // Without a nickname, the account is shown. If it is longer than 7 characters,
                    // only the part from index 7 on is shown, so an 11-character account shows its
                    // last 4 characters. A null member leaves the name text untouched.
                    String substring = account.length() > 7 ? account.substring(7, account.length()) : account;
                    hodler.tv_position_name.setText(substring);
                }
            }
        }
        return view;
    }

    private LatLng mCar;

}
