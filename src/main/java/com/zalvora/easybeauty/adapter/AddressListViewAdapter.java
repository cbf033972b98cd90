/*
 * Binds a list of delivery address beans to reusable list rows with the view-holder pattern. The
 * host supplies delete and edit callbacks and crosstype through the constructor, and the list
 * through setAddressLists. getView fills each row and rebinds its listeners on every call, so a
 * recycled row always acts on the address it now shows. When select mode is on and the context is
 * an Activity, tapping a row packs the address into a result intent and finishes that Activity.
 */
package com.zalvora.easybeauty.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.AddressList;
import com.zalvora.easybeauty.ncinterface.INCOnDel;
import com.zalvora.easybeauty.ncinterface.INCOnEdit;

import java.util.ArrayList;

/**
 * The member's delivery addresses. Each row can be edited or deleted through the given callbacks.
 * In select mode (setAddressSelect(true)) tapping a row returns that address to the calling screen
 * with result code 6 and closes the list. For cross-border use (crosstype "1") the ID number is
 * shown too.
 */
public class AddressListViewAdapter extends BaseAdapter {

    /**
     * Also used to finish the host screen in select mode, which works only when this context is an
     * Activity.
     */
    private Context context;
    private LayoutInflater inflater;
    private INCOnDel incOnDel;
    private INCOnEdit incOnEdit;
    /**
     * Only the value "1" turns on the ID number line.
     */
    private String crosstype;
    private boolean addressSelect;
    private ArrayList<AddressList> addressLists;

    public AddressListViewAdapter(Context context, INCOnDel incOnDel, INCOnEdit incOnEdit, String crosstype) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.incOnDel = incOnDel;
        this.incOnEdit = incOnEdit;
        this.crosstype = crosstype;
    }

    /**
     * Keeps the reference only; call notifyDataSetChanged afterwards.
     */
    public void setAddressLists(ArrayList<AddressList> addressLists) {
        this.addressLists = addressLists;
    }

    public void setAddressSelect(boolean addressSelect) {
        this.addressSelect = addressSelect;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be attached before any data arrives.
        return addressLists == null ? 0 : addressLists.size();
    }

    @Override
    public Object getItem(int position) {
        return addressLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent. The holder is stored as the tag so that a recycled row
            // skips the findViewById lookups.
            convertView = inflater.inflate(R.layout.listview_address_item, null);
            holder = new ViewHolder();
            holder.tvTrueName = (TextView) convertView.findViewById(R.id.tvTrueName);
            holder.tvMobPhone = (TextView) convertView.findViewById(R.id.tvMobPhone);
            holder.tvDefault = (TextView) convertView.findViewById(R.id.tvDefault);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvIdNumber = (TextView) convertView.findViewById(R.id.tvIdNumber);
            holder.btnEdit = (TextView) convertView.findViewById(R.id.btnEdit);
            holder.btnDel = (TextView) convertView.findViewById(R.id.btnDel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressList address = addressLists.get(position);
        holder.tvTrueName.setText(address.getTrue_name());
        holder.tvMobPhone.setText(address.getMob_phone());
        // Area text and street are joined with no separator; for example, area "A区" and street
        // "1号" show as "A区1号".
        holder.tvAddress.setText(address.getArea_info() + address.getAddress());
        // Both branches set visibility because a recycled row may still show the label from an
        // earlier default address.
        holder.tvDefault.setVisibility("1".equals(address.getIs_default()) ? View.VISIBLE : View.GONE);
        // The ID line needs crosstype "1" and a non-empty id_number. Otherwise it is hidden, which
        // also clears it on recycled rows.
        if ("1".equals(crosstype) && address.getId_number().length() > 0) {
            holder.tvIdNumber.setVisibility(View.VISIBLE);
            holder.tvIdNumber.setText("身份证：" + address.getId_number());
        } else {
            holder.tvIdNumber.setVisibility(View.GONE);
        }
        // The edit and delete listeners are replaced on every bind, so they always pass the id of
        // the address this row currently shows.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incOnEdit.onEdit(address.getAddress_id());
            }
        });
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incOnDel.onDel(address.getAddress_id());
            }
        });
        // Select mode is read at bind time, so setAddressSelect takes effect only for rows bound
        // after the call.
        if (addressSelect && context instanceof Activity) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("address_id", address.getAddress_id());
                    intent.putExtra("city_id", address.getCity_id());
                    intent.putExtra("area_id", address.getArea_id());
                    intent.putExtra("tureName", address.getTrue_name());
                    intent.putExtra("addressInFo", address.getArea_info());
                    intent.putExtra("address", address.getAddress());
                    intent.putExtra("mobPhone", address.getMob_phone());
                    intent.putExtra("is_default", address.getIs_default());
                    intent.putExtra("id_number", address.getId_number());
                    intent.putExtra("identity_confirmed", address.getIdentity_confirmed());
                    Activity activity = (Activity) context;
                    // Result code 6 is what the calling screen sees in onActivityResult, together
                    // with the extras packed above.
                    activity.setResult(6, intent);
                    activity.finish();
                }
            });
        } else {
            // setOnClickListener(null) does not reset the clickable flag that an earlier listener
            // turned on. setClickable(false) is needed as well, or the row would keep taking taps.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that getView can rebind them without searching the layout
     * again.
     */
    class ViewHolder {
        TextView tvTrueName;
        TextView tvMobPhone;
        TextView tvDefault;
        TextView tvAddress;
        TextView tvIdNumber;
        TextView btnEdit;
        TextView btnDel;
    }
}
