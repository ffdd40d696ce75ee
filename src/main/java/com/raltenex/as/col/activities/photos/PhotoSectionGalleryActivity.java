package com.raltenex.as.col.activities.photos;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.reader.RemoteGalleryDAO;

/**
 * 
 * Activity que crea el Contenedor de la galeria de fotos desde un seccion de la
 * app. Gestiona la posicion seleccionada del viewpage.
 * 
 * 
 */
public class PhotoSectionGalleryActivity extends PhotoGalleryActivity implements
		ViewPager.OnPageChangeListener, RemoteGalleryDAO.RemotePhotosDetailDAOListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photogallery);
		configureView();

		if (getIntent().hasExtra("gallery")) {
			// Si tenemos la preloaded querylist pillamos directamente los datos
			int position = getIntent().getExtras().getInt("gallery");
			if (RemoteGalleryDAO.getInstance(getApplicationContext())
					.isGalleryDetailPreLoaded(position)) {
				gallery = RemoteGalleryDAO.getInstance(
						getApplicationContext()).getGalleryDetailPreloaded(position);
				loadData();
			} else {
				// Escuchamos al query Remote DAO
				RemoteGalleryDAO.getInstance(getApplicationContext())
						.addDetailListener(this);

				// Cargamos el query remoto
				RemoteGalleryDAO.getInstance(getApplicationContext())
						.getDetailGallery(position);
			}
		} else if (getIntent().hasExtra("urlGalleryFromMenu")) {
			String urlGallery = getIntent().getExtras().getString(
					"urlGalleryFromMenu");
			needDateOnStatistics = true;
			// Escuchamos al query Remote DAO
			RemoteGalleryDAO.getInstance(getApplicationContext())
					.addDetailListener(this);
			// Cargamos el query remoto
			RemoteGalleryDAO.getInstance(getApplicationContext())
					.getDetailGallery(urlGallery);
		}

		if (savedInstanceState != null) {
			currentPos = savedInstanceState.getInt("position");
		}
	}
}
