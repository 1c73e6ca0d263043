/*
 * Talks to the shop web server over form-encoded POST requests and mirrors its data into the local
 * SQLite database. Every request goes through GetURL, whose newline-joined reply is split into
 * records on CodeLine, and each record is then split into semicolon-terminated fields. SyncStart
 * runs the gallery, groups and branches syncs in that order on a worker thread. Each sync sends
 * the last stored Number from the Options table, replaces rows by GUID inside one transaction and
 * then saves the new Number. Mats are parsed into a caller's TMatRow array instead of the
 * database. Orders, registration and login post user values encoded by encodeParam and read back a
 * code or status string.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.mhm.arbstandard.ArbConvert;
import com.mhm.arbstandard.ArbGlobal;
import com.mhm.arbstandard.ArbSQLiteDB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UpdateNetwork {
	/**
	 * Activity that owns the progress dialogs shown by SyncStart and SyncMats.
	 */
	private Activity act;
	/**
	 * Its con field is the SQLite handle used for transactions and compiled statements, while
	 * execute and getValueInt serve the Options table.
	 */
	public ArbSQLiteDB con;
	private final String UpdateCode = "network";
	/**
	 * Table IDs given to GetUpdateNumber and SetUpdateNumber to choose the Options key that holds
	 * that table's last Number.
	 */
	public final int groupID = 0;
	public final int matID = 1;
	public final int galleryID = 2;
	public final int branchesID = 3;
	/**
	 * Separator between records in a server reply. Text after the final separator is never parsed,
	 * so every record, including the last, must be followed by it.
	 */
	public final String CodeLine = "%^#@&^*";
	/**
	 * Sent as password_apk in every mat request built by SyncMatsLive.
	 */
	private String Password = "";
	
	public UpdateNetwork(Activity a, ArbSQLiteDB c, String password) {
		act = a;
		con = c;
		Password = password;
	}
	
	//encode a user value for a form-urlencoded request body
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into the text null instead of throwing; if UTF-8
			// encoding were unsupported, the raw value is returned.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
	
	//send to server to get data
	protected String GetURL(String type, String para){
		String res = "";
		// The body always starts with ty and the app password, followed by the caller's para,
		// which must already be form-encoded, e.g. GetURL("version", "table=version&") posts
		// ty=version&password_apk= plus TypeApp.PasswordApk plus &table=version&.
		String parameters = "ty=" + type + "&password_apk=" + TypeApp.PasswordApk + "&" + para;
        try{
            URL url = new URL(TypeApp.defWeb + "index.php");
                
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            // A connect attempt gives up after 5000 ms, which lands in the catch below and yields
            // an empty reply.
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); 
            connection.setRequestMethod("POST");
            // The body must be written and closed before getInputStream, which sends the request
            // and starts reading the response.
            OutputStreamWriter request = new OutputStreamWriter(connection.getOutputStream());
            request.write(parameters);
            request.flush();
            request.close();
            String line = "";
            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            // Each line is trimmed and re-joined with a newline, so any non-empty result ends in a
            // newline; callers trim it before comparing or converting.
            while ((line = reader.readLine()) != null){
                res = res + line.trim() + "\n";
            }
            
            isr.close();
            reader.close();
        }
        catch(Exception ex){
        	// Any network or I/O failure is logged and whatever was read so far is returned, so
        	// callers see an empty or partial reply rather than an exception.
        	Global.addError("Mes018", ex);
        }
        return res;
	}
	
	//sync gallery and groups
	public void SyncStart(){
		// Shows a modal dialog, then runs the three table syncs one after another on a worker
		// thread; the gallery is refreshed only after all three return.
		ProgressDialog dialog = ProgressDialog.show(act, "", "Loading. Please wait...", true);
		new Thread() {
	        public void run() {
	        	try {
	    			sleep(1);
	    			SyncLive("gallery", galleryID);
	    			SyncLive("groups", groupID);
	    			SyncLiveBranches();

	    			// ShowGallery touches views, so it is posted to the UI thread of Global.act
	    			// instead of running on this worker.
	    			Global.act.runOnUiThread(new Runnable() {
			            public void run() {
			            	Global.act.ShowGallery();
			            }
			         });
	    			dialog.cancel();
	    			
	        	} catch (Exception e) {
	            	Global.addError("Mes019", e);
	            }
	        }   
	    }.start();	
	}
	
	//sync mats in group
	public void SyncMats(final int groupID){
		ProgressDialog dialog = ProgressDialog.show(act, "", "Loading. Please wait...", true);
		new Thread() {
	        public void run() {
	        	try {
	    			sleep(1);
		        	dialog.cancel();
	        	} catch (Exception e) {
	            	Global.addError("Mes020", e);
	            }
	        }   
	    }.start();	
	}
	
	//send order to server
	public void SendOrder(final Activity a, final String custGUID, final String notes){
		// Sends the order on a worker thread. On success it shows a toast and finishes the
		// activity; otherwise the dialog just closes and the rows stay in lists, so the same items
		// can be sent again.
		ProgressDialog dialog = ProgressDialog.show(a, "", "Send Order. Please wait...", true);
		new Thread() {
	        public void run() {
	        	try {
	    			sleep(1);
	    			boolean isSent = SendOrderLive(custGUID, notes);
	    			if (isSent) {
		    			a.runOnUiThread(new Runnable() {
				            public void run() {
				            	Toast.makeText(a, R.string.send_successfully, Toast.LENGTH_SHORT).show();
				            	a.finish();
				            }
				         });
	    			}
	    			
	    			dialog.cancel();
	
	        	} catch (Exception e) {
	            	Global.addError("Mes021", e);
	            }
	        }   
	    }.start(); 	
	}

	//register in site
	public void SendRegister(final Activity a, final String firstName, final String lastName
			, final String password, final String email
			, final String phone, final String mobile
			, final String address){
		
		// Maps the server's code on the UI thread: 0 or below (also what an empty or failed reply
		// gives) shows please_be_sure_to_contact, 1 approval pending, 2 e-mail already registered,
		// and 3 success, which also finishes the activity. Any other code shows nothing.
		ProgressDialog dialog = ProgressDialog.show(a, "", a.getString(R.string.regiser_wait), true);
		new Thread() {
	        public void run() {
	        	try {
	    			sleep(1);
	    			final int code = SendRegisterLive(firstName, lastName, password, email, phone, mobile, address);
	    			a.runOnUiThread(new Runnable() {
			            public void run() {
			            	if (code <= 0){
			            		Toast.makeText(a, R.string.please_be_sure_to_contact, Toast.LENGTH_SHORT).show();
			            	} else if (code == 1){
			            		Toast.makeText(a, R.string.please_wait_for_management_approval, Toast.LENGTH_SHORT).show();
			            	} else if (code == 2){
			            		Toast.makeText(a, R.string.e_mail_is_already_registered, Toast.LENGTH_SHORT).show();
			            	} else if (code == 3){
			            		Toast.makeText(a, R.string.register_was_successful, Toast.LENGTH_SHORT).show();
			            		a.finish();
			            	}
			            }
			         });
	    			
	    			
		        	dialog.cancel();
	        	} catch (Exception e) {
	            	Global.addError("Mes028", e);
	            }
	        }   
	    }.start();	
			
	}
	
	//load mats of group
	public void SyncMatsLive(String groupGuid, TMatRow[] matRow) {
		// Empty search, barcode and fav values leave those filters out of the request entirely.
		SyncMatsLive( groupGuid,matRow, "", "", "");
	}
	
	//load mats of group, appended after the rows already filled
	public void SyncMatsLive(String groupGuid, TMatRow[] matRow, String search
			, String barcode, String fav) {
		// New rows are appended after the existing ones. The scan stops at the first null slot, so
		// filled rows must be contiguous and the array must hold a null past them.
		int indexMat = 0;
		while (matRow[indexMat]!= null)
			indexMat++;
		String matTable = "password_apk=" + Password + "&";
		matTable = matTable + "group_guid=" + groupGuid + "&";
		// Only the free-text search goes through encodeParam; an empty string means the filter is
		// not sent at all.
		if (!search.equals("")){
			matTable = matTable + "search=" + encodeParam(search) + "&";
		}
		if (!barcode.equals("")){
			matTable = matTable + "barcode=" + barcode + "&";
		}
		if (!fav.equals("")){
			matTable = matTable + "fav=" + fav + "&";
		}
		
		String send = matTable + "mats=ok&";
		String code = GetURL("network", send);
		if (!code.trim().equals("")){
			try {
				// Each pass cuts off the text before the next CodeLine as one record; empty
				// records between two separators are skipped.
				while (code.indexOf(CodeLine) >= 0 ){
					int i = code.indexOf(CodeLine);
					String line = code.substring(0, i);
					code = code.substring(i + CodeLine.length(), code.length());
					if (!line.equals("")) {
						String guid = "";
						int number = 0;
						String name = "";
						// ord starts at 10000000, so a record that ends before its order field
						// keeps that large value.
						int ord = 10000000;
						String latinName = "";
						boolean isImage = false;
						boolean isEndLine = false;
						double price = 0;
						double oldPrice = 0;
						String size = "";
	
						int index = 0;
						// Fields are semicolon-terminated, so for a;b;c only a and b are read.
						// Example: g7;12;Tea;Chai;9.5;11;500g;1;3;1; gives guid g7, number 12,
						// price 9.5, oldPrice 11, image on, ord 3 and end flag 1, so the record is
						// accepted.
						while (line.indexOf(";") >= 0){
							i = line.indexOf(";");
							String s = line.substring(0, i );
							line = line.substring(i + 1, line.length());
							index++;
							switch (index){
							case 1:
								guid = s;
								break;
							case 2:
								number = ArbConvert.StrToInt(s);
								break;
							case 3:
								name = s;
								break;
							case 4:
								latinName = s;
								break;
							case 5:
								price = ArbConvert.StrToDouble(s, 0);
								break;
							case 6:
								oldPrice = ArbConvert.StrToDouble(s, 0);
								break;
							case 7:
								size = s;
								break;
							case 8:
								if (ArbConvert.StrToInt(s) == 1)
									isImage = true;
								else 
									isImage = false;
								break;
							case 9:
								ord = ArbConvert.StrToInt(s);
								break;
							case 10:
								if (ArbConvert.StrToInt(s) == 1)
									isEndLine = true;
								else 
									isEndLine = false;
								break;
							}
						}
						// A record is kept only when it has a GUID, a positive Number and a tenth
						// field equal to 1, which rejects records cut short before their end flag.
						if (!guid.equals("") && (number > 0) && (isEndLine)) {
							matRow[indexMat] = new TMatRow(); 
							matRow[indexMat].Guid = guid;
							matRow[indexMat].Number = number;
							matRow[indexMat].name = name;
							matRow[indexMat].latinName = latinName;
							matRow[indexMat].Price = price;
							matRow[indexMat].OldPrice = oldPrice;
							matRow[indexMat].Size = size;
							matRow[indexMat].IsImage = isImage;
							matRow[indexMat].GroupGuid = groupGuid;
							matRow[indexMat].Order = ord;
							indexMat++;
						}
					}
				}
			} catch (Exception e) {
            	Global.addError("Mes022", e);
            }			
		}
	}

	//sync table
	private void SyncLive(String table, int tableID) {
		// The stored Number is sent only when it is nonzero, so a first sync asks for everything.
		// Example: groups with LastNumberGroup 42 first sends table=groups&number=42&count=ok&.
		String groupTable = "table=" + table + "&";
		int number = GetUpdateNumber(tableID);
		if (number != 0)
			groupTable = groupTable + "number=" + Integer.toString(number) + "&";
		String send = groupTable + "count=ok&";
		String code = GetURL("network", send);
		int count = ArbConvert.StrToInt(code);
		// The data request, e.g. table=groups&number=42&groups=ok&, is made only when the count
		// reply parses above 0.
		if (count > 0) {
			send = groupTable + table + "=ok&";
			code = GetURL("network", send);
			
			if (!code.trim().equals("")) {
				// table is joined into the SQL text; the only callers pass the fixed names gallery
				// and groups.
				String sql = " insert into " + table 
						+ " (GUID, Number, Name, LatinName, ParentGUID, Ord, IsView, IsImage)"
						+ " values"
						+ " (?, ?, ?, ?, ?, ?, ?, ?) ";
				// Every delete and insert runs in one transaction that commits only if
				// setTransactionSuccessful is reached, so a failure partway through the reply
				// leaves the table as it was.
				con.con.beginTransaction();
				SQLiteStatement insert = con.con.compileStatement(sql);
				// number is reused to hold the Number of the last non-empty record parsed, which
				// becomes the new stored marker.
				number = 0;
				try {
					while (code.indexOf(CodeLine) >= 0 ){
						int i = code.indexOf(CodeLine);
						String line = code.substring(0, i);
						code = code.substring(i + CodeLine.length(), code.length());
						if (!line.equals("")) {
							String guid = "";
							number = 0;
							String name = "";
							int ord = 10000000;
							String latinName = "";
							String parentGUID = "";
							boolean isImage = false;
							boolean isView = false;
							boolean isEndLine = false;

							int index = 0;
							while (line.indexOf(";") >= 0){
								i = line.indexOf(";");
								String s = line.substring(0, i );
								line = line.substring(i + 1, line.length());
								index++;
								switch (index){
								case 1:
									guid = s;
									break;
								case 2:
									number = ArbConvert.StrToInt(s);
									break;
								case 3:
									name = s;
									break;
								case 4:
									latinName = s;
									break;
								case 5:
									parentGUID = s;
									break;
								case 6:
									if (ArbConvert.StrToInt(s) == 1)
										isImage = true;
									else 
										isImage = false;
									break;
								case 7:
									if (ArbConvert.StrToInt(s) == 1)
										isView = true;
									else 
										isView = false;
									break;
								case 8:
									ord = ArbConvert.StrToInt(s);
									break;
								case 9:
									if (ArbConvert.StrToInt(s) == 1)
										isEndLine = true;
									else 
										isEndLine = false;
									break;
								}
							}
							// Deleting by GUID before inserting makes each record replace its
							// older copy instead of adding a duplicate row.
							if (!guid.equals("") && (number > 0) && (isEndLine)) {
								sql = " delete from " + table + " where GUID = ?";
								con.con.execSQL(sql, new Object[] { guid });
								// Binding follows the column list, not the record: record field 6
								// (image) goes to column 8 and field 7 (view) to column 7. All
								// eight values are rebound for each row.
								insert.bindString(1, guid);
								insert.bindLong(2, number);
								insert.bindString(3, name);
								insert.bindString(4, latinName);
								insert.bindString(5, parentGUID);
								insert.bindLong(6, ord);
								if (isView)
									insert.bindLong(7, 1);
								else
									insert.bindLong(7, 0);
								if (isImage)
									insert.bindLong(8, 1);
								else
									insert.bindLong(8, 0);
								insert.executeInsert(); 
							}
						}
					}
					// The marker is saved only after the commit is marked; if the last parsed
					// record had Number 0, the stored marker stays unchanged.
					con.con.setTransactionSuccessful();
					if (number != 0){
						SetUpdateNumber(tableID, number);
					}
				} catch ( Exception e ) {
					Global.addError("Mes023", e);
				} finally{
					// without setTransactionSuccessful this rolls the rows back
					insert.close();
					con.con.endTransaction();
				}
			}
		}
	}

	//sync table
	private void SyncLiveBranches() {
		// Uses the same count-then-data protocol, transaction and marker handling as SyncLive for
		// the fixed branches table.
		String groupTable = "table=branches&";
		int number = GetUpdateNumber(branchesID);
		if (number != 0)
			groupTable = groupTable + "number=" + Integer.toString(number) + "&";
		String send = groupTable + "count=ok&";
		String code = GetURL("network", send);
		int count = ArbConvert.StrToInt(code);
		if (count > 0) {
			send = groupTable + "branches" + "=ok&";
			code = GetURL("network", send);
			
			if (!code.trim().equals("")) {
				String sql = " insert into branches " 
						+ " (GUID, Number, Name, LatinName, Address, Email, Phone, Mobile, Notes, Latitude, Longitude, Ord, IsImage, IsActive)"
						+ " values"
						+ " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
				con.con.beginTransaction();
				SQLiteStatement insert = con.con.compileStatement(sql);
				number = 0;
				try {
					while (code.indexOf(CodeLine) >= 0 ){
						int i = code.indexOf(CodeLine);
						String line = code.substring(0, i);
						code = code.substring(i + CodeLine.length(), code.length());
						if (!line.equals("")) {
							String guid = "";
							number = 0;
							String name = "";
							int ord = 10000000;
							String latinName = "";
							boolean isEndLine = false;
							boolean isActive = false;
							boolean isImage = false;
							
							String address = "";
							String email = "";
							String phone = "";
							String mobile = "";
							String notes = "";
							double latitude = 0;
							double longitude = 0;
					        
							int index = 0;
							// Records carry fifteen fields: address, e-mail, phone, mobile and
							// notes come after the names, then latitude and longitude as doubles,
							// the image and active flags, the order, and the end flag last.
							while (line.indexOf(";") >= 0){
								i = line.indexOf(";");
								String s = line.substring(0, i );
								line = line.substring(i + 1, line.length());
								index++;
								switch (index){
								case 1:
									guid = s;
									break;
								case 2:
									number = ArbConvert.StrToInt(s);
									break;
								case 3:
									name = s;
									break;
								case 4:
									latinName = s;
									break;
								case 5:
									address = s;
									break;
								case 6:
									email = s;
									break;
								case 7:
									phone = s;
									break;
								case 8:
									mobile = s;
									break;
								case 9:
									notes = s;
									break;
								case 10:
									latitude = ArbConvert.StrToDouble(s);
									break;
								case 11:
									longitude = ArbConvert.StrToDouble(s);
									break;
								case 12:
									if (ArbConvert.StrToInt(s) == 1)
										isImage = true;
									else 
										isImage = false;
									break;
								case 13:
									if (ArbConvert.StrToInt(s) == 1)
										isActive = true;
									else 
										isActive = false;
									break;
								case 14:
									ord = ArbConvert.StrToInt(s);
									break;
								case 15:
									if (ArbConvert.StrToInt(s) == 1)
										isEndLine = true;
									else 
										isEndLine = false;
									break;
								}
							}
							// insert to database
							if (!guid.equals("") && (number > 0) && (isEndLine)) {
								sql = " delete from branches where GUID = ?";
								con.con.execSQL(sql, new Object[] { guid });
								insert.bindString(1, guid);
								insert.bindLong(2, number);
								insert.bindString(3, name);
								insert.bindString(4, latinName);
								insert.bindString(5, address);
								insert.bindString(6, email);
								insert.bindString(7, phone);
								insert.bindString(8, mobile);
								insert.bindString(9, notes);
								insert.bindDouble(10, latitude);
								insert.bindDouble(11, longitude);
								insert.bindLong(12, ord);
								if (isImage)
									insert.bindLong(13, 1);
								else
									insert.bindLong(13, 0);
								if (isActive)
									insert.bindLong(14, 1);
								else
									insert.bindLong(14, 0);
								insert.executeInsert(); 
							}
						}
					}
					con.con.setTransactionSuccessful();
					if (number != 0){
						SetUpdateNumber(branchesID, number);
					}
				} catch ( Exception e ) {
					Global.addError("Mes023", e);
				} finally{
					// without setTransactionSuccessful this rolls the rows back
					insert.close();
					con.con.endTransaction();
				}
			}
		}
	}
	
	//check version
	public String CheckLastVersion(){
		// Returns the raw reply with its trailing newline, or an empty string if the request
		// failed.
		String send = "table=version&";
		return GetURL("version", send);
	}

	//save option value
	public void SetStr(String key, String value){
		// Deleting first keeps at most one Options row per key; the value is stored as text in the
		// Name column.
		String sql = " delete from Options where key = '" + key + "'";
		con.execute(sql);
		sql = " insert into Options ( key, Name) values ('" + key + "' , '" + value + "')";
		con.execute(sql);
	}
	
	//save option value
	public void SetInt(String key, int value){
		SetStr(key, Integer.toString(value));
	}
	
	//read option value
	public int GetInt(String key, int defaultValue){
		// Reads the Name column of the key's row and passes defaultValue through to getValueInt.
		return con.getValueInt("Options", "Name", "key = '" + key + "'", defaultValue);
	}

	//get last number
	public int GetUpdateNumber(int type){
		// matID and any other unknown ID share the LastNumberMat key; each key is read with 0 as
		// its default.
		if (type == groupID)
			return GetInt("LastNumberGroup", 0);
		else if (type == galleryID)
			return GetInt("LastNumberGallery", 0);
		else if (type == branchesID)
			return GetInt("LastNumberBranches", 0);
		else
			return GetInt("LastNumberMat", 0);
	}
	
	//set last number
	public void SetUpdateNumber(int type, int number){
		// Uses the same key mapping as GetUpdateNumber, so a number saved here is what the next
		// sync of that table sends.
		if (type == groupID)
			SetInt("LastNumberGroup", number);
		else if (type == galleryID)
			SetInt("LastNumberGallery", number);
		else if (type == branchesID)
			SetInt("LastNumberBranches", number);
		else
			SetInt("LastNumberMat", number);
	}
	
	//send order to server
	private boolean SendOrderLive(String custGUID, String notes) {
		// Works in two phases: the order header goes first, and its reply must parse to a nonzero
		// order ID; then one request is sent for each lists row, in ID order.
		String send = "table=orders&";
		send = send + "cust_guid=" + custGUID + "&";
		send = send + "notes=" + encodeParam(notes) + "&";
		String code = GetURL("network", send + "orders=ok&");
		int orderID = 0;
		if (!code.trim().equals(""))
			orderID = ArbConvert.StrToInt(code);
		if (orderID != 0){
			try{
				String res = "";
				boolean isSent = true;
				String sql = " select ID, MatGUID, MatName, MatPrice, MatQty, Notes from lists "
						+ " order by ID"; 
				// The cart is read through Global.con, not through this object's con.
				Cursor c = Global.con.con.rawQuery(sql, null);
				try {
					c.moveToFirst();
			        while (!c.isAfterLast()) {
						send = "table=orderitems&";
						send = send + "order_id=" + Integer.toString(orderID) + "&";
						send = send + "mat_guid=" + c.getString(c.getColumnIndex("MatGUID")) + "&";
						send = send + "qty=" + c.getString(c.getColumnIndex("MatQty")) + "&";
						// Each item reply is trimmed and must equal true. Any other reply marks
						// the whole send as failed, but the loop still posts the remaining items.
						res = GetURL("network",  send + "orderitems=ok&").trim();
						if (!res.equals("true"))
							isSent = false;
						c.moveToNext();
			        }

				} finally {
			        if (c != null)
			            c.close();
			    }
				
				// res holds the last item reply, so an empty lists table leaves res empty, returns
				// false and keeps the cart. Only full success deletes every lists row.
				if (isSent && res.equals("true")){
					//remove list
					Global.con.execute(" delete from lists ");
					return true;
				} else
					return false;
	        
	    	} catch (Exception e) {
	        	Global.addError("Mes016", e);
	        }
	        return false;
		} else
			return false;
	}

	//register customer on server
	public int SendRegisterLive(String firstName, String lastName
			, String password, String email
			, String phone, String mobile
			, String address) {
		// Every user value is encoded. The reply is parsed as the integer code that SendRegister
		// interprets, or 0 when the reply is empty.
		String send = "table=register&";
		send = send + "first_name=" + encodeParam(firstName) + "&";
		send = send + "last_name=" + encodeParam(lastName) + "&";
		send = send + "password=" + encodeParam(password) + "&";
		send = send + "email=" + encodeParam(email) + "&";
		send = send + "phone=" + encodeParam(phone) + "&";
		send = send + "mobile=" + encodeParam(mobile) + "&";
		send = send + "address=" + encodeParam(address) + "&";
		String code = GetURL("network", send + "register=ok&");
        
        int res = 0;
        if (!code.trim().equals(""))
        	res = ArbConvert.StrToInt(code);
        return res;
	}

	/**
	 * Returns the trimmed server reply as it is, or the string 0 when the reply is empty or the
	 * request failed.
	 */
	public String SendLoginLive(String email, String password) {
		String send = "table=customers&";
		send = send + "password=" + encodeParam(password) + "&";
		send = send + "email=" + encodeParam(email) + "&";
		String code = GetURL("network", send + "login=ok&");
        
		String res = "0";
        if (!code.trim().equals(""))
        	res = code.trim();
        return res;
	}

	/**
	 * Row holder filled by SyncMatsLive; Description, IsFav and IsView are not set there and keep
	 * their defaults.
	 */
	public static class TMatRow {
		public String Guid = "";
		public int Number = 0;
		public String name = "";
		public String latinName = "";
		public String Description = "";
		public double Price = 0;
		public double OldPrice = 0;
		public String Size = "";
		public boolean IsFav = false;
		public boolean IsView = false;
		public boolean IsImage = false;
		public String GroupGuid = "";
		public int Order = 0;
		
		public String getName(){
			// Returns latinName when ArbGlobal.isAutoArabic is true for Global.act, and name
			// otherwise.
			if (ArbGlobal.isAutoArabic(Global.act))
				return latinName;
			else 
				return name;
		}
	}
}
