/*
 * Shows one transport product as a list of label and value rows. The product is handed over
 * through the static field, which the caller fills before starting the screen. onCreate reads it
 * once and builds seven rows for the ProductDetailsAdapter.
 */
package com.fs.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.renvanix.db.Orders_transport_product;
import com.renvanix.orders.ProductDetailsAdapter;
import com.renvanix.orders.ProductDetailsRowBean;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity extends BaseActivity {

	/**
	 * Starts as an empty product, so opening the screen without a caller's assignment still builds
	 * the list from default values. Only an explicit null skips the list.
	 */
	public static Orders_transport_product product = new Orders_transport_product();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		if (product != null) {
			List<ProductDetailsRowBean> productRows = new ArrayList<ProductDetailsRowBean>();
			// The name row is built by OrderDetailsActivity's shared helper rather than read from
			// a single field.
			productRows.add(new ProductDetailsRowBean(getString(R.string.name),
					OrderDetailsActivity.OrderSectionFragment.getProductName(product)));
			// Weight and UN number are converted with String.valueOf, while the ADR text fields
			// are passed unchanged.
			productRows.add(new ProductDetailsRowBean(getString(R.string.weight), String.valueOf(product.weight)));
			productRows.add(new ProductDetailsRowBean(getString(R.string.adr_point), product.adr_point));
			productRows.add(new ProductDetailsRowBean(getString(R.string.adr_class), product.adr_class));
			productRows.add(new ProductDetailsRowBean(getString(R.string.adr_group), product.adr_group));
			productRows.add(new ProductDetailsRowBean(getString(R.string.adr_material), product.adr_material));
			productRows.add(new ProductDetailsRowBean(getString(R.string.adr_unrnr), String.valueOf(product.adr_unrnr)));

			ProductDetailsAdapter adapter = new ProductDetailsAdapter(this, 0, productRows);

			ListView listView = (ListView) findViewById(R.id.listViewProductDetails);
			listView.setAdapter(adapter);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_product_details, menu);
		return true;
	}

}
