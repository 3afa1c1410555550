/*
 * Lists the saved history entries for one calculator, named by the calcName intent extra, and can
 * clear them. onCreate loads the entries through DBHelper.showHistory and binds them to the
 * ListView. When there are none, it binds a one-row placeholder array instead. deleteHistory asks
 * for confirmation and, on Yes, deletes that calculator's records and binds the placeholder again,
 * so the list matches the database without a reload.
 */
package ixtevio.callerid.location.gps.voicecalculator.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ixtevio.callerid.location.gps.voicecalculator.DB.DBHelper;
import ixtevio.callerid.location.gps.voicecalculator.R;

public class ActivityHistory extends AppCompatActivity
{
    private DBHelper dbHelper;
    private ArrayList<String> list;
    private ListView lv;
    /**
     * Placeholder that becomes the list's only row whenever there are no entries, both on start
     * and after clearing.
     */
    private String[] EmptyList ={"There is  no history yet" };
    private TextView txt_actionTitle;
    private ArrayAdapter<String> adapter;
    /**
     * Filled from the intent in onCreate; deleteHistory reuses it, so clearing affects the same
     * calculator whose history is on screen.
     */
    private String calcName="";
    ImageView backButton;

    public void deleteHistory()
    {
        AlertDialog diaBox = new AlertDialog.Builder(this)
                .setTitle("Clear History")
                .setMessage("Do you want to clear history?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // After deleting, the list is reset straight to the placeholder row rather
                        // than queried again from DBHelper.
                        dbHelper.deleteRecords(calcName);
                        adapter = new ArrayAdapter<>(ActivityHistory.this,android.R.layout.simple_list_item_1,EmptyList);
                        lv.setAdapter(adapter);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    // No only dismisses the dialog; nothing is deleted.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {


                    }
                })
                .create();

        diaBox.show();

    }
    public void onBackPressed() {
        super.onBackPressed();

        }




    /**
     * Public with a single View parameter, the signature a layout android:onClick attribute
     * requires; it only opens the confirmation dialog.
     */
    public void onClick(View v)
    {
        deleteHistory();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        backButton=(ImageView)findViewById(R.id.iv_back);
        lv=(ListView)findViewById(R.id.listView);
        dbHelper= new DBHelper(this);

        // getStringExtra gives null when the extra is absent, and that value goes on to both
        // showHistory and deleteRecords.
        calcName = getIntent().getStringExtra("calcName");
        list=dbHelper.showHistory(calcName);
        // An empty result switches to the placeholder array, so the ListView is never blank.
        if (list.isEmpty())
        {
            adapter= new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,EmptyList);

        }
        else
        {
            adapter= new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,list);
        }

        lv.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }
}
