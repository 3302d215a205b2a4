/*
 * Static helpers that move data between files and memory as raw bytes, plain text, or a hex-text
 * format that stores each byte as two uppercase hex characters. saveBytesToStringFile writes that
 * format through byteToString, and readBytesFromStringFile reads it back through charsToBytes and
 * stringToBytes, so the two form a round trip. Each file read, write or delete opens and closes
 * its own stream and shares no state. Failures are logged through Exceptions.ToLog and reported as
 * null, an empty or partial string, or false instead of being thrown.
 */
package com.renvanix.helpers;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**Для чтения и записи файлов приложения*/
public class IsolatedStorageFile {

    /**Проверка есть ли доступ к записи на внешний носитель*/
    public static boolean isExternalStorageWritable() {

        // Writing needs the state to be exactly MEDIA_MOUNTED, so a read-only mount returns false
        // here.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**Проверка есть ли доступ к чтению на внешний носитель*/
    public static boolean isExternalStorageReadable() {

        String state = Environment.getExternalStorageState();
        // Reading also accepts MEDIA_MOUNTED_READ_ONLY, so this can be true while
        // isExternalStorageWritable is false.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /** Возвращает путь к директории на внешнем хранилище, имя папки можно указать как аргумент*/
    public static File getStoragePath(String environmentType, String directory) {
            // Get the directory for the user's public directory.
            File dirPath = new File(Environment.getExternalStoragePublicDirectory(environmentType),
                    directory);
            // mkdirs returns false both when creation fails and when the directory already exists,
            // so this line also logs for an existing folder. The path is returned either way,
            // whether or not it exists.
            if (!dirPath.mkdirs()) {
                Log.d("FTP", "EXC: Directory "+directory+" not created");
            }
        return dirPath;
    }

    /**Проверка наличия файла*/
    public static boolean fileExists(File fileObj) {
        boolean fileExists = false;
        // A null file counts as missing instead of throwing.
        if (fileObj == null)
            return fileExists;

        fileExists = fileObj.exists();
        return fileExists;
    }

    /**Проверка наличия файла в указанной директории*/
    public static boolean fileExists(File directory, String fileName) {
        File fileObj = new File(directory, fileName);
        return fileExists(fileObj);
    }

    /**Читает из файла в массив байт. При ошибке возвращает null*/
public static byte[] readBytesFromFile(File file)
{
    InputStream in = null;
    ByteArrayOutputStream os = null;
    try
    {
        int ndata;
        byte[] buff = new byte[4096];

        os = new ByteArrayOutputStream();
        in = new FileInputStream(file);

        // Copies in 4096-byte chunks until read returns -1, writing only the ndata bytes actually
        // read.
        while ((ndata = in.read(buff)) != -1)
        {
            os.write(buff, 0, ndata);
        }
    }
    catch (Exception e)
    {
        Exceptions.ToLog(IsolatedStorageFile.class, e);
        System.out.println(e.getMessage());
        // Clearing os makes the method return null rather than the bytes gathered before the
        // failure.
        os = null;
    }
    finally
    {
        // Each close has its own try, so a failure closing one stream still lets the other close.
        try
        {
            if (os != null) os.close();
        }
        catch(IOException e){}

        try
        {
            if (in != null) in.close();
        }
        catch(IOException e){}
    }
    return os == null ? null : os.toByteArray();
}

    private static void showBuffer(char[] buffer)
    {
        String str=new String(buffer);
        System.out.println(str);
        System.out.println(IsolatedStorageFile.charsToBytes(buffer));
    }

    /**Читает из файла, содержащего ТОЛЬКО ШЕСНАДЦАТИРИЧНОЕ СТРОКОВОЕ представление байтов, в массив байт
     * ВНИМАНИЕ! Читает только 8 символов за итерацию!
     * Пример содержимого файла: 5D и т.д.
     * При ошибке возвращает null*/
    public static byte[] readBytesFromStringFile(File file)
    {
        InputStream in = null;
        ByteArrayOutputStream os = null;
        BufferedReader reader = null;
        try
        {
            int ndata;
            // Reads at most 8 characters per pass, which is up to 4 bytes, and read may return
            // fewer.
            char[] buff = new char[8];
            byte[] byteBufer;
            os = new ByteArrayOutputStream();
            reader = new BufferedReader(new FileReader(file));
            while ((ndata = reader.read(buff)) != -1)
            {
                // only the characters actually read, rounded down to whole hex pairs
                byteBufer = IsolatedStorageFile.charsToBytes(Arrays.copyOf(buff, ndata - ndata % 2));

                // Example: the chunk "5D0A" gives ndata 4 and writes bytes 0x5D and 0x0A. With
                // ndata 5, ndata / 2 is still 2, which matches the trimmed array length. A non-hex
                // character makes parseInt throw, and the method then returns null.
                os.write(byteBufer, 0, ndata / 2);
            }
        }
        catch (Exception e)
        {
            Exceptions.ToLog(IsolatedStorageFile.class, e);
            System.out.println(e.getMessage());
            os = null;
        }
        finally
        {
            try
            {
                if (os != null) os.close();
            }
            catch(IOException e){}

            try
            {
                if (in != null) in.close();
                if (reader != null) reader.close();
            }
            catch(IOException e){}
        }
        return os == null ? null : os.toByteArray();
    }

    /**Читает из файла, содержащего ТОЛЬКО символы, в метод String*/
    public static String readStringFromStringFile(File file)
    {
        BufferedReader reader = null;
        String line;
        String retVal = "";
        try
        {

            reader = new BufferedReader(new FileReader(file));
            // readLine strips line terminators, so lines are joined with no separator: "ab" and
            // "cd" on two lines give "abcd".
            while ((line = reader.readLine()) != null)
            {
                retVal += line;
            }
        }
        catch (Exception e)
        {
            // The text read so far is still returned, so a missing file gives an empty string.
            Exceptions.ToLog(IsolatedStorageFile.class, e);
            System.out.println(e.getMessage());
        }
        finally {
            try
            {
                if (reader != null) reader.close();
            }
            catch(IOException e){}
        }
        return retVal;
}

    /**Читает из файла, содержащего ТОЛЬКО символы, в метод String buferSize - кол-во символов, которые мы хотим прочитать за 1 раз
     * Если файла нет или он пустой, то возвращает пустую строку*/
    public static String readBufferFromStringFile(File file, int offset, int buferSize)
    {
        BufferedReader reader = null;
        int ndata;

        String retVal = "";
        try
        {

            reader = new BufferedReader(new FileReader(file));
            char[] buff = new char[buferSize];

            // offset counts characters, not bytes, and skipping past the end makes read return -1,
            // which leaves the result empty.
            reader.skip(offset);
            // A single read may return fewer than buferSize characters, so the length of the
            // returned string is how many characters were taken.
            ndata = reader.read(buff, 0, buferSize);
            if(ndata != -1) retVal = String.valueOf(buff, 0, ndata);
        }
        catch (Exception e)
        {
            // A missing file, or a negative offset that makes skip throw, ends here with an empty
            // string.
            Exceptions.ToLog(IsolatedStorageFile.class, e);
            Log.d("FTP", "EXC: "+e.getMessage());
        }
        finally {
            try
            {
                if (reader != null) reader.close();
            }
            catch(IOException e){}
        }
        return retVal;
    }

    /**Сохранение в файл данных иcходное представление байтов*/
    public static boolean saveBytesToFile(File file, byte[] buffToSave)
{
    FileOutputStream oss = null;
    boolean retVal = true;
    try
    {
        oss = new FileOutputStream(file);
        oss.write(buffToSave);
    }
    catch (Exception e)
    {
        Exceptions.ToLog(IsolatedStorageFile.class, e);
        retVal = false;
        System.out.println("ERROR: "+e.getMessage());
    }
    finally
    {
        try{
            if (oss != null) oss.close();
        }catch (Exception e){ }
    }
    return retVal;
}

    /**Сохранение в файл данных в виде шеснадцатиричных значений*/
    public static boolean saveBytesToStringFile(File file, byte[] buffToSave)
    {
        FileOutputStream oss = null;
        boolean retVal = true;
        try
        {
            oss = new FileOutputStream(file);
            for(int bytInc = 0; bytInc < buffToSave.length; bytInc++)
            {
                // Each byte becomes two uppercase hex characters, so 10 becomes "0A" and -1
                // becomes "FF", giving the format that readBytesFromStringFile parses.
                oss.write(byteToString(buffToSave[bytInc]).getBytes());
                oss.flush();
            }
        }
        catch (Exception e)
        {
            Exceptions.ToLog(IsolatedStorageFile.class, e);
            retVal = false;
            System.out.println("ERROR: "+e.getMessage());
        }
        finally
        {
            try{
                if (oss != null) oss.close();
            }catch (Exception e){ }
        }
        return retVal;
    }

    public static boolean appendDataToStringFile(File file, String data)
    {
        return IsolatedStorageFile.saveDataToStringFile(file, data, true);
    }

    public static boolean saveDataToStringFile(File file, String data)
    {
        return IsolatedStorageFile.saveDataToStringFile(file, data, false);
    }

    /**
     * When append is false the existing file is truncated first, and when it is true the new data
     * goes after the current content.
     */
    public static boolean saveDataToStringFile(File file, String data, boolean append)
{
        BufferedWriter bw = null;
        boolean retVal = true;
        try
        {
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(data);
            bw.close();
        }
        catch(Exception e)
        {
            Exceptions.ToLog(IsolatedStorageFile.class, e);
            retVal = false;
        }
        finally
        {
            try{
                if (bw != null) bw.close();
            }catch (Exception e){ }
        }
return retVal;
}

    /**Удаление файла*/
    public static boolean deleteFile(File file) {
        boolean retVal = true;
        try {
            // delete returns false when nothing was removed, as with a missing file. A null file
            // throws inside the try and also yields false.
            retVal = file.delete();
        } catch (Exception e) {
            Exceptions.ToLog(IsolatedStorageFile.class, e);
            retVal = false;
        }
        return retVal;
    }

  /** Конвертируем шеснадцатиричное значение в строку*/
    private static String byteToString(byte byteToConv)
    {
        // %02X pads to two uppercase digits and treats a negative byte as unsigned, so (byte) -1
        // gives "FF".
        return String.format("%02X", byteToConv);
    }

  /**Конвертация массива символов в массив байт*/
  private static byte[] charsToBytes(char[] charToConv)
  {
      return stringToBytes(new String(charToConv));
}

  /**представляет строку в виде массива байтов*/
  private static byte[] stringToBytes(String dataToConv)
{
    // The input must have an even length, since each pair of characters fills one byte: "FF01"
    // gives two bytes. parseInt yields 0 to 255, and the cast wraps 255 to -1.
    byte[] data = new byte[dataToConv.length()/2];
    for (int i = 0; i < dataToConv.length(); i += 2)
    {
        data[i / 2] = (byte) ((Integer.parseInt(dataToConv.substring(i, i + 2),16)));
    }
    return data;
}

}
