package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Game settings and state implementation.
 */
public class Settings implements GameStore
{
    // Private fields
    private int version, score, health, energy, lives, level;
    private String name, hint, label, title;
    /**
     * Both persisted tables hold String keys and Integer values; writeTable casts each entry to
     * those types.
     */
    private Hashtable flags = new Hashtable();
    private Hashtable intValues = new Hashtable();
    private Hashtable counters = new Hashtable();

    /**
       Returns the first-level property for the given property key.
       Integer values are returned by some keys.
       If the value cannot be retrieved, zero is returned.
    */
    public int getInt(int thaKey)
    {
	// Unknown keys return 0, which is the same value an unset field returns.
	int value=0;
	switch (thaKey)
	{
	    case 30 : value = health; break;
	    case 20 : value = score; break;
	    case 10 : value = version; break;
	    case 31 : value = energy; break;
            case 60 : value = lives; break;
            case 52 : value = level; break;
	}
	return value;
    }

    /**
       Sets the first-level property for the given property key/value.
       Health and energy are capped at 100.
    */
    public void setInt(int thaKey, int theValue)
    {
	// Unknown keys are ignored without any error.
	switch (thaKey)
	{
	    case 30:
		health=theValue;
		// Values are only capped from above, so a negative health or energy is kept as given.
		health = health>100? 100:health; break;
	    case 20: score=theValue; break;
	    case 10: version=theValue; break;
	    case 31: energy=theValue;
		energy = energy>100? 100:energy; break;
            case 52: level=theValue; break;
            case 60: lives=theValue; break;
	}
    }

    /**
       Returns the first-level property for the given property key.
       String values are returned by some keys.
       If the value cannot be retrieved, null is returned.
    */
    public String getString(int thaKey)
    {
	String value=null;
	switch (thaKey)
	{
	    case 32: value = name; break;
	    case 33: value = title; break;
            case 50: value = label; break;
            case 51: value = hint; break;
	}
	return value;
    }

    /**
       Sets the first-level property for the given property key/value.
    */
    public void setString(int thaKey, String theValue)
    {
	switch (thaKey)
	{
	    case 32: name=theValue; break;
	    case 33: title=theValue; break;
            case 50: label=theValue; break;
            case 51: hint=theValue; break;
	}
    }

    /**
       Returns the second-level table property
       for the given property key.
       Integer values are stored using the table
       property values as keys.
       If the table cannot be retrieved, null is returned.
    */
    public Hashtable getTable(int thaKey)
    {
	Hashtable value=null;
	switch (thaKey)
	{
	    case 34: value = intValues; break;
	    case 35: value = flags; break;
	    case 36: value = counters; break;
	}
	return value;
    }

    /** Reads all data from the given input stream. */
    public void read(InputStream anInput) throws IOException
    {
	// The format is positional, so the read order must match write exactly: six ints, four
	// strings, then two tables.
	DataInputStream input=new DataInputStream(anInput);
	version=input.readInt();
	score=input.readInt();
	health=input.readInt();
	energy=input.readInt();
	lives=input.readInt();
	level=input.readInt();
	name=readString(input);
 	title=readString(input);
 	label=readString(input);
 	hint=readString(input);

	intValues=readTable(input);
	flags=readTable(input);
	// Counters are never written, so every read starts them empty.
	counters=new Hashtable();
    }

    /** Writes all data to the given output stream. */
    public void write(OutputStream anOutput) throws IOException
    {
	DataOutputStream output=new DataOutputStream(anOutput);
	output.writeInt(version);
	output.writeInt(score);
	output.writeInt(health);
	output.writeInt(energy);
	output.writeInt(lives);
	output.writeInt(level);
	writeString(output, name);
	writeString(output, title);
	writeString(output, label);
	writeString(output, hint);

	writeTable(output, intValues);
	writeTable(output, flags);
	output.flush();
    }

    // Non-public methods
    // ---------------------------------------------

    // Appends a string to a data output stream.
    private void writeString(DataOutputStream anOutput,
			     String aString) throws IOException
    {
	// Null is written as an empty string. readString maps an empty string back to null, so null
	// and "" both read back as null.
	if (aString==null) anOutput.writeUTF("");
	else anOutput.writeUTF(aString);
    }

    // Reads a string from a data input stream;
    // Returns a null string if the length is zero
    private String readString(DataInputStream aStream) throws IOException
    {
	String s=null;
	s=aStream.readUTF();
	if (s.length()==0) s=null;
	return s;
    }

    // Appends a hashtable to a data output stream.
    private void writeTable(DataOutputStream anOutput,
			    Hashtable aTable) throws IOException
    {
	// The entry count comes first so readTable knows how many key/value pairs follow.
	anOutput.writeInt(aTable.size());
	Enumeration keys=aTable.keys();
	while (keys.hasMoreElements())
	{
	    String key=(String)keys.nextElement();
	    Object value=aTable.get(key);
	    writeString(anOutput, key);
	    anOutput.writeInt(((Integer) value).intValue());
	}
    }

    // Reads a hashtable from a data input stream.
    private Hashtable readTable(DataInputStream anInput) throws IOException
    {
	Hashtable table=new Hashtable();
	// A zero or negative count produces an empty table.
	int tableSize=anInput.readInt();
	for (int i=0; i<tableSize; i++)
	{
	    // A key saved as an empty string comes back as null, and Hashtable.put throws
	    // NullPointerException for a null key.
	    String key=readString(anInput);
	    int value=anInput.readInt();
	    table.put(key, new Integer(value));
	}
	return table;
    }
}
