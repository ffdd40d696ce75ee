package com.raltenex.as.col.activities.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.alert.Entidad;
import com.raltenex.as.col.dao.model.alert.TagAlert;
import com.raltenex.as.col.dao.reader.NotificationsDAO;
import com.raltenex.as.col.utils.FontUtils;

import java.util.ArrayList;

/**
 * The entities of a simple group, each with one switch per alert type. The header, title,
 * statistics and result on return are those of the group screen; the list holds the entities
 * instead of groups.
 */
public class AlertEntidadActivity extends AlertAgroupActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout alertTypesContent = (LinearLayout) findViewById(R.id.alertTypesContent);
        ArrayList<Entidad> entidades = (ArrayList<Entidad>) getIntent().getSerializableExtra("entidades");
        if (entidades != null) {
            for (Entidad entidad : entidades) {
                alertTypesContent.addView(getEntidadItem(entidad));
            }
        }
    }

    private View getEntidadItem(final Entidad entidad) {
        final NotificationsDAO dao = NotificationsDAO.getInstance(getApplicationContext());
        View item = LayoutInflater.from(this).inflate(R.layout.alert_entidad_item, null);

        TextView alertEntidadName = (TextView) item.findViewById(R.id.alertEntidadName);
        FontUtils.setCustomfont(getApplicationContext(), alertEntidadName, "Roboto-Bold");
        alertEntidadName.setText(entidad.getName());

        final ImageView alertEntidadStatus = (ImageView) item.findViewById(R.id.alertEntidadStatus);
        alertEntidadStatus.setImageResource(dao.getStatusIcon(entidad));

        LinearLayout alertEntidadTags = (LinearLayout) item.findViewById(R.id.alertEntidadTags);
        for (final TagAlert tagAlert : entidad.getTags()) {
            CheckBox tagCheck = new CheckBox(this);
            tagCheck.setText(tagAlert.getName());
            tagCheck.setCompoundDrawablesWithIntrinsicBounds(dao.getNormalizeIcon(tagAlert.getName()), 0, 0, 0);
            tagCheck.setChecked(dao.isActiveAlert(tagAlert.getTags().get(0)));
            tagCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onClickTag(entidad, tagAlert, isChecked);
                    alertEntidadStatus.setImageResource(dao.getStatusIcon(entidad));
                }
            });
            alertEntidadTags.addView(tagCheck);
        }
        return item;
    }

    /**
     * Turns the tag's push tags on or off. The group's count, shown by the group screen, is the
     * number of entities with an alert on, so it moves only when an entity's first alert goes on
     * or its last goes off.
     */
    private void onClickTag(Entidad entidad, TagAlert tagAlert, boolean active) {
        NotificationsDAO dao = NotificationsDAO.getInstance(getApplicationContext());
        int before = dao.getNumTagsActive(entidad);
        dao.activeAlert(tagAlert.getTags(), active);
        int after = dao.getNumTagsActive(entidad);
        if ((before == 0) != (after == 0)) {
            dao.activeAgrupacion(entidad.getName(), getIntent().getStringExtra("name"),
                    getIntent().getStringExtra("notificationName"), after > 0 ? 1 : -1);
        }
    }
}
