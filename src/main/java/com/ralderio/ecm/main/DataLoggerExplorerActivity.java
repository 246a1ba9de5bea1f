/*
 * Loads and saves engine data-logger files held in the shared Globals singleton. selectFile starts
 * FileSelects for a result, and onActivityResult puts the chosen name in the edit box, which
 * FileOpen and FileSave both read; both use mGlobal.mFilePath as the directory. FileSave writes
 * text made of fixed-width hex fields: a 20-character header, a 4-digit record time, then one
 * record for each index from 0 to mLogIndexMax. FileOpen reads that text in blocks and accepts
 * either of two headers. It decodes the records into the Globals log arrays, then places each
 * record's AFR into the ignition and injection AFR string tables by nearest RPM column and TPS
 * row. It then finishes with RESULT_OK, or with RESULT_CANCELED if the file is rejected.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * Holds only the chosen names and view references; all log values and map tables are read from and
 * written to Globals.
 */
public class DataLoggerExplorerActivity extends Activity {
	
	/**
	 * Request code that onActivityResult matches to recognise the reply from FileSelects.
	 */
	private static final int REQUEST_PATH = 1;
	String curFileName;
	String curPathName;
    TextView mFilePath;
    EditText mEdittext;
    Button mButtonSelectFile;
    Button mButtonOpenFile;
    Button mButtonSaveFile;
    TextView mTxtTitle;
    
	Globals mGlobal;
	/**
	 * Characters per read in FileOpen; records can span two blocks, so unparsed text is carried
	 * over in a buffer between reads.
	 */
	static final int READ_BLOCK_SIZE = 500;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_logger_explorer_activity);
		
        // Shared state: the log arrays, map axes, tables, language flag and the directory used for
        // both open and save.
        mGlobal = Globals.getInstance();
        mFilePath = (TextView) findViewById(R.id.szFilePath);
        mEdittext = (EditText)findViewById(R.id.editText);
        mFilePath.setText(mGlobal.mFilePath);
        mTxtTitle = (TextView) findViewById(R.id.szTitle);
        mButtonSelectFile = (Button) findViewById(R.id.btn_selectfile);
        mButtonOpenFile = (Button) findViewById(R.id.btn_open);
        mButtonSaveFile = (Button) findViewById(R.id.btn_save);
        
        // mLanguage 1 selects Thai labels; any other value gives English.
        if (mGlobal.mLanguage == 1)
        {
        	mTxtTitle.setText("เปิดไฟล์.../บันทักไฟล์...");
    		mButtonSelectFile.setText("เลือกไฟล์ Data Logger"); 
            mButtonOpenFile.setText("เปิดไฟล์...");
            mButtonSaveFile.setText("บันทึกไฟล์...");
    	}
        else
        {
	        mTxtTitle.setText("File Open.../Save As...");
    		mButtonSelectFile.setText("Select file Data Logger");  
            mButtonOpenFile.setText("Open...");
            mButtonSaveFile.setText("Save As...");
        }
	}
	
	//---open a new interface-----
	public void selectFile (View view) {
		// Takes a View so it can serve as a click handler; the picked name arrives later in
		// onActivityResult.
		Intent intent1 = new Intent(this, FileSelects.class); 
		startActivityForResult(intent1, REQUEST_PATH);
	}
	
	//---open file-----
	public void openFile(View view) {		
		FileOpen();
	}
	
	//---save file-----
	public void saveFile(View view) {		
		FileSave();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		
		// Only a RESULT_OK reply for REQUEST_PATH changes the edit box; a cancelled pick leaves
		// the typed name as it was.
		if (requestCode == REQUEST_PATH) {
			if (resultCode == RESULT_OK) {
				curPathName = data.getStringExtra("GetPath");
				curFileName = data.getStringExtra("GetFileName");
				// The box, not curFileName, is what FileOpen and FileSave later read, so the user
				// can still edit the picked name.
				mEdittext.setText(curFileName);
			}
		}		
		// Runs on every result, whatever its code, so the label matches the shared directory.
		mFilePath.setText(mGlobal.mFilePath);
	}
	
	//--------save File--------------------
	private void FileSave() {
		
		try {	
						
			// Reads the box again so a typed name works too; an empty name writes nothing and
			// shows no toast.
			curFileName = mEdittext.getText().toString();

			if(!curFileName.equals("")) {	    	
							
				// เช็คนามสกุลไฟล์			
				String sz = curFileName.toString();		
				
				if(!sz.equals("")) {	
					// Forces a ".log" extension, cutting at the first dot: "run" becomes
					// "run.log", "run.txt" becomes "run.log", and "a.b.log" becomes "a.log"
					// because ".b.log" is not ".log".
					int x = sz.indexOf(".");
					if(x == -1) {
						sz = sz+".log";						
					} else {
						String ss = sz.substring(x,sz.length()); 	
						if(!ss.equals(".log"))
						{
							sz = sz.substring(0,x);
							sz = sz+".log";
						}
					}		
				}				
				// บันทึกไฟล์
				File file = new File(mGlobal.mFilePath, sz);						
				// FileOutputStream below creates and truncates the file anyway, so an existing
				// file of that name is overwritten.
				if (!file.exists()) {
					file.createNewFile(); 	
				} 

				FileOutputStream fileout = new FileOutputStream(file.getPath());

				// ข้อความ Header ของ LOG
				sz = "2000300A200B200C200D";		
				// เวลาในการบันทึกของ LOG
				sz = sz + Int2String(mGlobal.mLogSetupRecTime);
				// Header plus record time is 24 characters, the amount FileOpen waits for before
				// checking the header; this header is the one FileOpen reads as the new layout.
				fileout.write(sz.getBytes()); 
				
				// Data LOG
				for(int i=0;i<=mGlobal.mLogIndexMax;i++) {	
					// RPM
					sz = Int2String(mGlobal.mLogArrRpm[i]);
					
					// SPD ECM
					sz = sz + Int2String(mGlobal.mLogArrSpeedEcm[i]);
					
					// SPD GPS
					sz = sz + Int2String(mGlobal.mLogArrSpeedGps[i]);
									
					// TPS					
					sz = sz + Int2String(mGlobal.mLogArrTps[i]);
				
					// Ign Angle
					sz = sz + Int2String(mGlobal.mLogArrIgnDeg[i]);
					
					// Injector Pw
					sz = sz + Int2String(mGlobal.mLogArrInjPw[i]);
					
					//Afr
					sz = sz + Int2String(mGlobal.mLogArrAfr[i]);
					
					// Battery Voltate
					sz = sz + Int2String(mGlobal.mLogArrBatt[i]);
					
					//Ect
					sz = sz + Int2String(mGlobal.mLogArrEct[i]);
					
					//Iat
					sz = sz + Int2String(mGlobal.mLogArrIat[i]);
					
					// Angle Sensor 							
					sz = sz + "0000";					
					// Angle Modify 							
					sz = sz + "0000";					
					// Angle Knock 							
					sz = sz + "0000";												
					// Angle Stpper							
					sz = sz + "0000";	
					// Error Sensor
					// MAT Sensor Error
					sz = sz + "0000";
					// ECT Sensor Error
					sz = sz + "0000";
					// TPS Sensor Error
					sz = sz + "0000";
					// Airflow Error
					sz = sz + "0000";
					// โหลด Sensor MAP
					sz = sz + "0000";
					// Timming Error
					sz = sz + "0000";
					// APS Error
					sz = sz + "0000";
					// Crank Sensor Error
					sz = sz + "0000";
					
					// Postion Latitude
					sz = sz + Int2String4Word(mGlobal.mLogArrLat[i]);
					
					// Postion Longitude
					sz = sz + Int2String4Word(mGlobal.mLogArrLng[i]);
					
					// Each record is 104 characters: ten 4-digit values, twelve "0000"
					// placeholders and two 8-digit coordinates, in the order FileOpen's modes 0 to
					// 23 expect. The inclusive bound writes mLogIndexMax + 1 records.
					fileout.write(sz.getBytes()); 	
				}
				
				fileout.close();			
				
				// The success toast is shown only after every record is written and the stream is
				// closed.
				if(mGlobal.mLanguage == 1) 
					Toast.makeText(getBaseContext(),"บันทึกไฟล์สำเร็จ!", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getBaseContext(),"File saved successfully!", Toast.LENGTH_SHORT).show();
			}
        }catch(Exception e) {
        	// Any exception, including failure to create or write the file, ends up here and shows
        	// the failure toast; the activity stays open.
        	e.printStackTrace();
        	if(mGlobal.mLanguage == 1) 
        		Toast.makeText(getBaseContext(),"ไม่สามารถบันทึกไฟล์ได้!", Toast.LENGTH_SHORT).show();
        	else
        		Toast.makeText(getBaseContext(),"File is not save!", Toast.LENGTH_SHORT).show();
        }
		
	}
	
	//--------open File--------------------
	private void FileOpen() {
		
		try {
			 
			// The name is used as typed; unlike saving, no extension is added, so "run" is
			// rejected rather than opened as "run.log".
			curFileName = mEdittext.getText().toString();
																
			if(!curFileName.equals("")) {		
				
				// เช็คนามสกุลไฟล์					
				boolean fileCorrect = true;		
				// The header is parsed once, on the first pass that has at least 24 buffered
				// characters.
				boolean firstRead = false;	
				String sz = curFileName.toString();		
				String ss;
				
				if(!sz.equals("")) {	
					// Same first-dot rule as saving: "a.log" passes, while "a", "a.txt" and
					// "a.b.log" set fileCorrect false.
					int x = sz.indexOf(".");
					if(x == -1) {
						fileCorrect = false;		
					} else {
						ss = sz.substring(x,sz.length()); 	
						if(!ss.equals(".log"))
							fileCorrect = false;		
					}		
				}	
				
				// เปิดไฟล์
				if (fileCorrect) {
					// open file
					File file = new File(mGlobal.mFilePath, curFileName);
					// Opened from the shared directory with curFileName as typed.
					FileInputStream fileIn = new FileInputStream(file.getPath());          
					InputStreamReader InputRead = new InputStreamReader(fileIn);          
					
					char[] inputBuffer = new char[READ_BLOCK_SIZE];          
					sz = "";
					int charRead;
					// mode is the next field within the current record and index is the next
					// record slot; both live outside the read loop, so a record split across
					// blocks resumes where it stopped.
					int mode = 0;
					int index = 0;
					// nFile chooses the record layout: false for the 24-character six-field
					// records, true for the 104-character records FileSave writes.
					boolean nFile = false;
					try {
					
					// read returns -1 at end of stream, which ends the loop.
					while((charRead=InputRead.read(inputBuffer))>0) 
					{          
						// char to string conversion 
						String readstring = String.copyValueOf(inputBuffer,0,charRead); 
						// sz holds the unparsed tail of earlier blocks followed by the new block.
						sz = sz + readstring;   
						if (!firstRead) {
							if (fileCorrect) {
								// Waits for 24 characters so the 20-character header and the
								// 4-digit record time are both present.
								if(sz.length() >= 24) {
									firstRead = true;
									ss = sz.substring(0, 20);
									// The first header selects the six-field layout, the second
									// the full layout; any other start rejects the file.
									if (ss.equals("2000200A200B200C200D")) {
										sz = sz.substring(20, sz.length());
										// Log Time
										ss = sz.substring(0, 4);
										// Record time is four hex digits, e.g. "0064" gives 100.
										mGlobal.mLogSetupRecTime = Integer.parseInt(ss, 16);
										sz = sz.substring(4, sz.length());
										// mLogIndexMax is reset and then counts complete records
										// as they are decoded.
										mGlobal.mLogIndexMax = 0;
										nFile = false;
									} else if (ss.equals("2000300A200B200C200D")) {
										sz = sz.substring(20, sz.length());
										// Log Time
										ss = sz.substring(0, 4);
										mGlobal.mLogSetupRecTime = Integer.parseInt(ss, 16);
										sz = sz.substring(4, sz.length());
										mGlobal.mLogIndexMax = 0;
										nFile = true;
									} else {
										// Clearing sz stops the parsing loops below from reading
										// anything for this file.
										fileCorrect = false;
										sz = "";
									}
								}
							}	
						}
						if (fileCorrect) {
				        	// Six fields per record: RPM, TPS, ignition angle, injector pulse,
				        	// AFR, battery.
				        	if (!nFile) {
				        		// Old file LOG
								while(sz.length() >= 24) { 
									if (mode == 0){
										// ================ RPM  ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											// parseInt with radix 16 throws on non-hex text; that
											// lands in the outer catch after the finally closes
											// the reader.
											mGlobal.mLogArrRpm[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
									}	
									if (mode == 1){
										// ================ TPS ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrTps[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
									}	
									if (mode == 2){
										// ================ IGN ANGLE ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrIgnDeg[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
									}	
									if (mode == 3){
										// ================ INJ Pw ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrInjPw[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
									}	
									if (mode == 4){
										// ================ AFR ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrAfr[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
									}	
									if (mode == 5){
										// ================ BATT ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrBatt[index] = Integer.parseInt(ss, 16);								
											mode = 0;
											index = index + 1;
											// A record counts only once its last field is stored,
											// so index and mLogIndexMax move together.
											mGlobal.mLogIndexMax = mGlobal.mLogIndexMax + 1;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
									}	
								}		
				        	} else {
					        	// New file LOG: one field per pass
								while(sz.length() >= 8) { 
									if (mode == 0){
										// ================ RPM  ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrRpm[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										// Jumps back to the loop test instead of falling into the
										// next mode with a possibly short buffer.
										continue;
									}	
									if (mode == 1){
										// ================ Speed ECM ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrSpeedEcm[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 2){
										// ================ SPEED GPS ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrSpeedGps[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 3){
										// ================ TPS ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrTps[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 4){
										// ================ IGN ANGLE ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrIgnDeg[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 5){
										// ================ INJ Pw ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrInjPw[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 6){
										// ================ AFR ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrAfr[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 7){
										// ================ BATT ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrBatt[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 8){
										// ================ ECT ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrEct[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 9){
										// ================ IAT ================	
										if (sz.length() >= 4) {
											ss = sz.substring(0, 4);
											mGlobal.mLogArrIat[index] = Integer.parseInt(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										continue;
									}	
									if (mode == 10){
										// ================ ANGLE SENSOR ================	
										if (sz.length() >= 4) {
											// Modes 10 to 21 skip the twelve placeholder fields
											// without storing them.
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 11){
										// ================ ANGLE MODIFY ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 12){
										// ================ ANGLE KNOCK ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 13){
										// ================ ANGLE STEPPER ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 14){
										// ================ MAT Sensor Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 15){
										// ================ ECT Sensor Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 16){
										// ================ TPS Sensor Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 17){
										// ================ Airflow Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 18){
										// ================ MAP Sensor Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 19){
										// ================ Timming Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 20){
										// ================ APS Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 21){
										// ================ Crank Sensor Error ================	
										if (sz.length() >= 4) {
											sz = sz.substring(4, sz.length());
										}				
										mode++;
										continue;
									}	
									if (mode == 22){
										// ================ Latitude ================	
										if (sz.length() >= 8) {
											ss = sz.substring(0, 8);
											// Eight hex digits of two's complement, so
											// ffffffff gives -1.
											mGlobal.mLogArrLat[index] = (int) Long.parseLong(ss, 16);								
											mode++;
										}	
										if (sz.length() >= 8) {
											sz = sz.substring(8, sz.length());
										}				
										continue;
									}	
									if (mode == 23){
										// ================ Longitude ================	
										if (sz.length() >= 8) {
											ss = sz.substring(0, 8);
											mGlobal.mLogArrLng[index] = (int) Long.parseLong(ss, 16);								
											// Longitude ends the record: mode goes back to RPM and
											// the next slot is used.
											mode = 0;
											index = index + 1;
											mGlobal.mLogIndexMax = mGlobal.mLogIndexMax + 1;
										}	
										if (sz.length() >= 8) {
											sz = sz.substring(8, sz.length());
										}				
									}	
								}	
							}										        	
				        }	
						// Once a file is rejected, each later block is cleared, so the rest is
						// read but ignored.
						if (!fileCorrect) {
							sz = "";
						}
					}
					} finally {
						// Closing the reader also closes the FileInputStream, and happens even
						// when a parse throws.
						InputRead.close();
					}
				}
						
				// A rejected name or header shows the error, returns RESULT_CANCELED and closes
				// the activity.
				if (!fileCorrect) {
					if(mGlobal.mLanguage == 1) 
						Toast.makeText(getBaseContext(),"ไฟล์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getBaseContext(),"File is incorrect, Cannot open file!", Toast.LENGTH_SHORT).show();
					
			        Intent intent = new Intent();
			        setResult(RESULT_CANCELED, intent);
			        finish();
				} else {
					// mLogIndexMax is reduced by one here to the last record index, which the
					// table-filling loops below include.
					mGlobal.mLogIndexMax = mGlobal.mLogIndexMax - 1;					
					// ================== Data LOG IGNITION AF ==================
					DataLogIgintionAfrData();
					// ================== Data LOG INJECTION AF ==================
					DataLogInjectionAfrData();
					
					// Reached after both tables are filled from the decoded records.
					if(mGlobal.mLanguage == 1) 
						Toast.makeText(getBaseContext(),"อ่านไฟล์สำเร็จ!", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getBaseContext(),"File read successfully!", Toast.LENGTH_SHORT).show();
		
			        // The intent carries no extras; the loaded data stays in Globals.
			        Intent intent = new Intent();
			        setResult(RESULT_OK, intent);
			        finish();
				}
			}
		}catch(Exception e) {
			// Unlike a rejected file, an exception such as a missing file or bad hex shows the
			// toast but leaves the activity open.
			e.printStackTrace();
			if(mGlobal.mLanguage == 1) 
				Toast.makeText(getBaseContext(),"ไฟล์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getBaseContext(),"File is incorrect, Cannot open file!", Toast.LENGTH_SHORT).show();
		}
	}
	
	//-----------------------------------------------------------------------------------------------
	// ================== Data LOG IGNITION AF ==================
	//-----------------------------------------------------------------------------------------------
	private void DataLogIgintionAfrData()
	{		
		// sz_x and sz_y are set once, outside the record loop, so a record whose value matches no
		// bracket reuses the previous record's cell.
		int sz_x = 0;
		int sz_y = 19;
		int index;
		int i;
		String sz;
		double fMAP;
		float x1;
		float f;
		float m;
		
		// mPAGE 0 uses the first map's axes and mPAGE 1 the second's; any other value leaves the
		// table unchanged.
		if (mGlobal.mPAGE == 0) {
			for (index = 0; index <= mGlobal.mLogIndexMax ; index++) {
				// Process RPM
				for (i = 0; i < (mGlobal.mMapCol); i++) {
					if (i == 0) {
						// The RPM axis is read as ascending. Cell columns are offset by one from
						// axis indices, so RPM at or below the first breakpoint goes to column 1.
						if (mGlobal.mLogArrRpm[index] <= mGlobal.mIGNdegRpmM1[0]) {
							sz_x = 1;
							i = mGlobal.mMapCol;
						}
					} else if (i >= (mGlobal.mMapCol - 1)) {
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mIGNdegRpmM1[mGlobal.mMapCol - 1]) {
							sz_x = i;
							i = mGlobal.mMapCol;
						}
					} else { 
						// Within a bracket, RPM nearer the lower breakpoint gives column i and RPM
						// at or above the midpoint gives column i + 1. For example, with axis 500,
						// 1000, 1500, 2000 and RPM 1300, the bracket is i = 2, the midpoint is
						// 1250, and the column is 3.
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mIGNdegRpmM1[i - 1] 
						   &&  mGlobal.mLogArrRpm[index] <= mGlobal.mIGNdegRpmM1[i]) {
							x1 = (float) (mGlobal.mIGNdegRpmM1[i - 1]);
							f = (float) (mGlobal.mIGNdegRpmM1[i]);
							if (mGlobal.mLogArrRpm[index] <= x1) {
								sz_x = i;
							} else {
								m = (mGlobal.mIGNdegRpmM1[i - 1] + mGlobal.mIGNdegRpmM1[i]) / 2;
								if (mGlobal.mLogArrRpm[index] >= m) {
									sz_x = i + 1;
								} else {
									sz_x = i;
								}
							}
							// Setting i to the bound ends the search after the first matching
							// bracket.
							i = mGlobal.mMapCol;
						}
					}
				}
				// Process TPS
				fMAP = (float) (mGlobal.mLogArrTps[index]);
				for (i = 0; i < (mGlobal.mMapItem); i++) {
					if (i == 0) {
						// The TPS axis is read as descending, highest first; a value at or above
						// the first breakpoint goes to row 1.
						if (fMAP >= mGlobal.mIGNdegMapM1[0]) {
							sz_y = i + 1;
							i = mGlobal.mMapItem;
						}
					} else if (i >= (mGlobal.mMapItem - 1)) {
						if (fMAP <= mGlobal.mIGNdegMapM1[mGlobal.mMapItem - 2]) {
							sz_y = i;
							i = mGlobal.mMapItem;
						}
					} else { 
						// For axis 100, 80, 60, ... and TPS 75, the bracket is i = 2, 75 is at or
						// above the midpoint 70, so the row is 2, one past the index of 80.
						if (fMAP <= mGlobal.mIGNdegMapM1[i - 1] &&  fMAP >= mGlobal.mIGNdegMapM1[i]) {
							if (fMAP >= (mGlobal.mIGNdegMapM1[i - 1] + mGlobal.mIGNdegMapM1[i]) / 2.0F) {
								sz_y = i;
							} else {
								sz_y = i + 1;
							}
							i = mGlobal.mMapItem;
						}
					}
				}	
				
				sz = IntString(mGlobal.mLogArrAfr[index]);
				// Stores the AFR as text; a later record that lands in the same cell overwrites an
				// earlier one.
				mGlobal.mSzIgnDegAF[sz_y][sz_x] = sz;					
			}			
		} else if (mGlobal.mPAGE == 1){
			// Same nearest-cell search against the second map's RPM and TPS axes.
			for (index = 0; index <= mGlobal.mLogIndexMax ; index++) {
				// Process RPM
				for (i = 0; i < (mGlobal.mMapCol); i++) {
					if (i == 0) {
						if (mGlobal.mLogArrRpm[index] <= mGlobal.mIGNdegRpmM2[0]) {
							sz_x = 1;
							i = mGlobal.mMapCol;
						}
					} else if (i >= (mGlobal.mMapCol)) {
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mIGNdegRpmM2[mGlobal.mMapCol - 1]) {
							sz_x = i;
							i = mGlobal.mMapCol;
						}
					} else { 
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mIGNdegRpmM2[i - 1] 
						   &&  mGlobal.mLogArrRpm[index] <= mGlobal.mIGNdegRpmM2[i]) {
							x1 = (float) (mGlobal.mIGNdegRpmM2[i - 1]);
							f = (float) (mGlobal.mIGNdegRpmM2[i]);
							if (mGlobal.mLogArrRpm[index] <= x1) {
								sz_x = i;
							} else {
								m = (mGlobal.mIGNdegRpmM2[i - 1] + mGlobal.mIGNdegRpmM2[i]) / 2;
								if (mGlobal.mLogArrRpm[index] >= m) {
									sz_x = i + 1;
								} else {
									sz_x = i;
								}
							}
							i = mGlobal.mMapCol;
						}
					}
				}
				// Process TPS
				fMAP = (float) (mGlobal.mLogArrTps[index]);
				for (i = 0; i < (mGlobal.mMapItem); i++) {
					if (i == 0) {
						if (fMAP >= mGlobal.mIGNdegMapM2[0]) {
							sz_y = i + 1;
							i = mGlobal.mMapItem;
						}
					} else if (i >= (mGlobal.mMapItem - 1)) {
						if (fMAP <= mGlobal.mIGNdegMapM2[mGlobal.mMapItem - 2]) {
							sz_y = i;
							i = mGlobal.mMapItem;
						}
					} else { 
						if (fMAP <= mGlobal.mIGNdegMapM2[i - 1] &&  fMAP >= mGlobal.mIGNdegMapM2[i]) {
							if (fMAP >= (mGlobal.mIGNdegMapM2[i - 1] + mGlobal.mIGNdegMapM2[i]) / 2.0F) {
								sz_y = i;
							} else {
								sz_y = i + 1;
							}
							i = mGlobal.mMapItem;
						}
					}
				}	
									
				sz = IntString(mGlobal.mLogArrAfr[index]);
				mGlobal.mSzIgnDegAF[sz_y][sz_x] = sz;	
			}
		}
	}
	
	//-----------------------------------------------------------------------------------------------
	// ================== Data LOG Injection AF ==================
	//-----------------------------------------------------------------------------------------------
	private void DataLogInjectionAfrData()
	{		
		int sz_x = 0;
		// Same defaults and carry-over behaviour as the ignition version.
		int sz_y = 19;
		int index;
		int i;
		String sz;
		double fMAP;
		float x1;
		float f;
		float m;
		
		// Mirrors DataLogIgintionAfrData using the injector-pulse map axes and the mSzInjPwAF
		// table.
		if (mGlobal.mPAGE == 0) {
			for (index = 0; index <= mGlobal.mLogIndexMax ; index++) {
				// Process RPM
				for (i = 0; i < (mGlobal.mMapCol); i++) {
					if (i == 0) {
						if (mGlobal.mLogArrRpm[index] <= mGlobal.mINJpwRpmM1[0]) {
							sz_x = 1;
							i = mGlobal.mMapCol;
						}
					} else if (i >= (mGlobal.mMapCol - 1)) {
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mINJpwRpmM1[mGlobal.mMapCol - 1]) {
							sz_x = i;
							i = mGlobal.mMapCol;
						}
					} else { 
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mINJpwRpmM1[i - 1] 
						   &&  mGlobal.mLogArrRpm[index] <= mGlobal.mINJpwRpmM1[i]) {
							x1 = (float) (mGlobal.mINJpwRpmM1[i - 1]);
							f = (float) (mGlobal.mINJpwRpmM1[i]);
							if (mGlobal.mLogArrRpm[index] <= x1) {
								sz_x = i;
							} else {
								m = (mGlobal.mINJpwRpmM1[i - 1] + mGlobal.mINJpwRpmM1[i]) / 2;
								if (mGlobal.mLogArrRpm[index] >= m) {
									sz_x = i + 1;
								} else {
									sz_x = i;
								}
							}
							i = mGlobal.mMapCol;
						}
					}
				}
				// Process TPS
				fMAP = (float) (mGlobal.mLogArrTps[index]);
				for (i = 0; i < (mGlobal.mMapItem); i++) {
					if (i == 0) {
						if (fMAP >= mGlobal.mINJpwMapM1[0]) {
							sz_y = i + 1;
							i = mGlobal.mMapItem;
						}
					} else if (i >= (mGlobal.mMapItem - 1)) {
						if (fMAP <= mGlobal.mINJpwMapM1[mGlobal.mMapItem - 2]) {
							sz_y = i;
							i = mGlobal.mMapItem;
						}
					} else { 
						if (fMAP <= mGlobal.mINJpwMapM1[i - 1] &&  fMAP >= mGlobal.mINJpwMapM1[i]) {
							if (fMAP >= (mGlobal.mINJpwMapM1[i - 1] + mGlobal.mINJpwMapM1[i]) / 2.0F) {
								sz_y = i;
							} else {
								sz_y = i + 1;
							}
							i = mGlobal.mMapItem;
						}
					}
				}	
				
				sz = IntString(mGlobal.mLogArrAfr[index]);
				// This table also receives the logged AFR, not the injector pulse value.
				mGlobal.mSzInjPwAF[sz_y][sz_x] = sz;				
			}			
		} else if (mGlobal.mPAGE == 1){
			// Second-map variant for the injector-pulse table.
			for (index = 0; index <= mGlobal.mLogIndexMax ; index++) {
				// Process RPM
				for (i = 0; i < mGlobal.mMapCol; i++) {
					if (i == 0) {
						if (mGlobal.mLogArrRpm[index] <= mGlobal.mINJpwRpmM2[0]) {
							sz_x = 1;
							i = mGlobal.mMapCol;
						}
					} else if (i >= (mGlobal.mMapCol)) {
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mINJpwRpmM2[mGlobal.mMapCol - 1]) {
							sz_x = i;
							i = mGlobal.mMapCol;
						}
					} else { 
						if (mGlobal.mLogArrRpm[index] >= mGlobal.mINJpwRpmM2[i - 1] 
						   &&  mGlobal.mLogArrRpm[index] <= mGlobal.mINJpwRpmM2[i]) {
							x1 = (float) (mGlobal.mINJpwRpmM2[i - 1]);
							f = (float) (mGlobal.mINJpwRpmM2[i]);
							if (mGlobal.mLogArrRpm[index] <= x1) {
								sz_x = i;
							} else {
								m = (mGlobal.mINJpwRpmM2[i - 1] + mGlobal.mINJpwRpmM2[i]) / 2;
								if (mGlobal.mLogArrRpm[index] >= m) {
									sz_x = i + 1;
								} else {
									sz_x = i;
								}
							}
							i = mGlobal.mMapCol;
						}
					}
				}
				// Process TPS
				fMAP = (float) (mGlobal.mLogArrTps[index]);
				for (i = 0; i < (mGlobal.mMapItem); i++) {
					if (i == 0) {
						if (fMAP >= mGlobal.mINJpwMapM2[0]) {
							sz_y = i + 1;
							i = mGlobal.mMapItem;
						}
					} else if (i >= (mGlobal.mMapItem - 1)) {
						if (fMAP <= mGlobal.mINJpwMapM2[mGlobal.mMapItem - 2]) {
							sz_y = i;
							i = mGlobal.mMapItem;
						}
					} else { 
						if (fMAP <= mGlobal.mINJpwMapM2[i - 1] &&  fMAP >= mGlobal.mINJpwMapM2[i]) {
							if (fMAP >= (mGlobal.mINJpwMapM2[i - 1] + mGlobal.mINJpwMapM2[i]) / 2.0F) {
								sz_y = i;
							} else {
								sz_y = i + 1;
							}
							i = mGlobal.mMapItem;
						}
					}
				}	
									
				sz = IntString(mGlobal.mLogArrAfr[index]);
				// Same last-record-wins overwrite as the other three branches.
				mGlobal.mSzInjPwAF[sz_y][sz_x] = sz;		
			}
		}
	}
	
	//----------------------------------------------
	// แปลง 2 ไบต์ในรูปแบบ Hex ให้เป็น String Data
	private String Int2String(int data)
	{
		String sz;
		int x,y;
		
		// Zero is special-cased; other values go through toHexString, which gives lowercase
		// digits.
		if (data == 0) {
			sz = "0000";
		} else {
			sz = Integer.toHexString(data);
			x = sz.length();
			// Left-pads to four digits: 255 becomes "ff", then "00ff". Width stays at four only
			// for 0 to 65535, since longer output is not cut.
			if (x < 4) {	
				for(y = 0;y < 4-x;y++) {
					sz = "0" + sz;							
				}
			}		
		}
		return sz;
	}
	
	// แปลง 4 ไบต์ในรูปแบบ Hex ให้เป็น String Data
	private String Int2String4Word(int data)
	{
		String sz;
		int x,y;
		
		// Returns eight hex digits; a negative value yields its 32-bit two's complement, e.g. -1
		// gives "ffffffff", which FileOpen's Long.parseLong cast turns back into -1.
		if (data == 0) {
			sz = "00000000";
		} else {
			sz = Integer.toHexString(data);
			x = sz.length();
			// Positive values are left-padded, e.g. 0x1234 becomes "00001234".
			if (x < 8) {	
				for(y = 0;y < 8-x;y++) {
					sz = "0" + sz;							
				}
			}		
		}
		return sz;
	}
	
	// Formats a value in hundredths as a decimal string
	private String IntString(int data)
	{
		String sz;
		String su;
		String ss;
		int x;
		int y;
		
		// Treats data as hundredths and inserts a decimal point, dropping the fraction when it is
		// zero.
		if (data == 0) {
			sz = "0";
		} else {
			sz = String.format("%d", (int)data);
			// Short values get a leading zero: 5 gives "0.05", 42 gives "0.42", and -5 (two
			// characters) gives "-0.05".
			if (sz.length() < 3) {
				if (sz.length() == 2) {
					su = sz.substring(0,1);
					if(su.equals("-")) {
						sz = sz.substring(1);
						sz = "-0.0" + sz;							
					}else {
						sz = "0." + sz;							
					}
				} else if (sz.length() == 1) {
					sz = "0.0" + sz;							
				}
			} else {
				x = sz.length();
				// The last two digits become the fraction, e.g. 1470 gives integer part "14" and
				// fraction ".70".
				ss = "." + sz.substring(x-2);
				y = ss.indexOf(".");
				// A zero fraction is dropped, so 1400 gives "14".
				if(Integer.parseInt(ss.substring(y+1,ss.length())) > 0) {
					su = sz.substring(0,x-2);
					if(su.equals("-")) {
						// A lone minus sign gets a zero, so -50 gives "-0.50".
						su = su + "0";
					} 
					sz = su + ss;	
				}else{
					sz = sz.substring(0,x-2); 
				}
			}
		}
		return sz;
	}
}
