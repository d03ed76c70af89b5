/*
 * Edits the connection settings of nine cameras, kept in the "shared_pref_name" preferences under
 * the keys SubDomain, Port, username, password and wifi, each suffixed with the zero-based camera
 * index. Tapping a camera button highlights it and loads that index's stored values into the form;
 * the save button writes the form back under the selected index. The wifi flag lives only as the
 * visibility of the cross image: the row toggles it, tapping the image hides it, and save stores
 * visible as true. The starting camera comes from the intent that MainActivity sends.
 */
package com.app.camviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity {

    private static final int MAX_CAMERA = 9;
    List<ImageButton> buttons= new ArrayList<>();
    /**
     * Overwritten in onCreate by the intent's "camera" extra; it is the key suffix that save
     * writes to.
     */
    int currCamera=1;
    EditText domain, port, username, password, camera;
    AppCompatButton save_btn;
    ImageView imageView_back,wifi_cross_img;

    private static final String TAG = "LTEK";
    LinearLayout ll_wifi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        ActionBar bar = getSupportActionBar();
        bar.hide();
        imageView_back = findViewById(R.id.img_back_menu_dialog);
        wifi_cross_img = findViewById(R.id.img_speaker_view);
        ll_wifi = findViewById(R.id.ll_wifi);

        ImageButton img1 = findViewById(R.id.button1);
        ImageButton img2 = findViewById(R.id.button2);
        ImageButton img3 = findViewById(R.id.button3);
        ImageButton img4 = findViewById(R.id.button4);
        ImageButton img5 = findViewById(R.id.button5);
        ImageButton img6 = findViewById(R.id.button6);
        ImageButton img7 = findViewById(R.id.button7);
        ImageButton img8 = findViewById(R.id.button8);
        ImageButton img9 = findViewById(R.id.button9);
        buttons.add(img1);
        buttons.add(img2);
        buttons.add(img3);
        buttons.add(img4);
        buttons.add(img5);
        buttons.add(img6);
        buttons.add(img7);
        buttons.add(img8);
        buttons.add(img9);
        domain  = findViewById(R.id.et_dyn_dns_domain);
        username  = findViewById(R.id.et_username);
        password  = findViewById(R.id.et_password);
        port  = findViewById(R.id.et_port);
        save_btn  = findViewById(R.id.btnSaveDetail);
        camera = findViewById(R.id.et_camera);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        wifi_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: IMAGE TAPPED");
                wifi_cross_img.setVisibility(View.GONE);
            }
        });
        ll_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: WIFI Tapped");
                // Tapping the row flips the cross image, which is the form's only record of the
                // wifi flag.
                if(wifi_cross_img.getVisibility()==View.GONE){
                    wifi_cross_img.setVisibility(View.VISIBLE);
                }
                else wifi_cross_img.setVisibility(View.GONE);
            }
        });
        for(int i=0;i<MAX_CAMERA;i++){
            int finalI = i;
            try {
                buttons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("image init" + finalI);
                        setButtonEnabled(finalI);
                    }
                });
            } catch (Exception e) {
                System.out.println("error::");
                System.out.println("error::" +e.getMessage());

                break;
            }
        }
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // The camera number is display-only; selection happens through the buttons.
        camera.setEnabled(false);
        // A missing extra selects camera 0, so the form still loads stored settings.
        setButtonEnabled(getIntent().getIntExtra("camera",0));
    }

    /**
     * Same highlighting as in MainActivity, but it reloads the form instead of playing; pos must
     * lie in 0..8.
     */
    void setButtonEnabled(int pos){
        for(int i=0;i<MAX_CAMERA;i++)
            buttons.get(i).setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.l_tek_primary));
        currCamera = pos;
        buttons.get(pos).setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.l_tek_selected));
        setText(pos);

    }

    void setText(int pos){

        try {
            // Shows the index one-based, so pos 3 is displayed as 4.
            camera.setText((pos +1)+"");
            SharedPreferences resPrefs = this.getSharedPreferences("shared_pref_name", Context.MODE_PRIVATE);
            domain.setText(resPrefs.getString("SubDomain"+pos,""));
            port.setText(resPrefs.getString("Port"+pos,""));
            username.setText(resPrefs.getString("username"+pos,""));
            password.setText(resPrefs.getString("password"+pos,""));
            Log.d(TAG, "setText: WIFI"+resPrefs.getBoolean("wifi"+pos,false));
            // Unset flags read as false, so the cross starts hidden for a camera that was never
            // saved.
            if(resPrefs.getBoolean("wifi"+pos,false)){
                wifi_cross_img.setVisibility(View.VISIBLE);
            }else wifi_cross_img.setVisibility(View.GONE);

        }catch (Exception e){
            System.out.println("error");
        }
    }
    void save(){
        // Writes every field for currCamera, overwriting that camera's earlier values even when a
        // field is empty.
        SharedPreferences resPrefs = this.getSharedPreferences("shared_pref_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = resPrefs.edit();
        editor.putString("SubDomain" + currCamera,domain.getText().toString());
        editor.putString("Port" + currCamera,port.getText().toString());
        editor.putString("username" + currCamera,username.getText().toString());
        editor.putString("password" + currCamera,password.getText().toString());
        editor.putBoolean("wifi" + currCamera,(wifi_cross_img.getVisibility()!=View.GONE));
        // commit writes synchronously before the toast appears, so MainActivity's next
        // updateCamera reads these values.
        editor.commit();
        Toast.makeText(this, "Kamera gespeichert", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key scheme as MainActivity: the index is stored under the TAG string.
        outState.putInt(TAG, currCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currCamera = savedInstanceState.getInt(TAG);
        // Reapplies the highlight and reloads the form, because onCreate already selected the
        // intent's camera; the restore after it then puts back the fields' unsaved text.
        setButtonEnabled(currCamera);
        super.onRestoreInstanceState(savedInstanceState);
    }


}
