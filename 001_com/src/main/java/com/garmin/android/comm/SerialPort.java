package com.garmin.android.comm;

import android.content.Context;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is managing up the serial ports. Concrete implementations of this
 * class are returned by calling one of the <code>getSerialPort</code> methods,
 * which returns a particular implementation of a serial port based on the
 * platform software installed on the device.
 */
public abstract class SerialPort {

   /**
    * Permission required by the calling package in order to access serial port
    * functionality.
    */
   public static final String PERMISSION_SERIAL_PORT =
      "com.garmin.android.comm.permission.SERIAL_PORT";

   /**
    * Open option indicating no options should be specified.
    */
   public static final int OPEN_OPTIONS_NONE = 0x00;

   /**
    * Open option that will force FMIClient closed, if it is open.
    */
   public static final int OPEN_OPTION_FORCE_FMI_CLOSED = 0x01;

   /**
    * Implementation class names are built from this prefix and loaded by reflection in
    * getSerialPort. Moving or renaming an implementation class must be matched here, or loading
    * fails at run time.
    */
   private static final String PORTNAME_PREFIX = "com.garmin.android.comm";

   private static final String SERIAL_PORT_RAW_IMPL =
      PORTNAME_PREFIX + "." + "raw.SerialPortRawImpl";

   private static final String SERIAL_PORT_CDT_IMPL =
      PORTNAME_PREFIX + "." + "cdt.SerialPortCdtImpl";

   private static final String SERIAL_PORT_FMI_IMPL =
      PORTNAME_PREFIX + "." + "fmi.SerialPortFmiImpl";

   private static final String SERIAL_PORT_TCP_IMPL =
      PORTNAME_PREFIX + "." + "tcp.SerialPortTcpImpl";

   /**
    * Port name for the main serial port on supported devices.
    */
   public static final String SERIAL_PORT_RAW_0 = "tty0_raw";

   /**
    * Port name for the main serial port using the CDT protocol.
    */
   public static final String SERIAL_PORT_CDT_0 = "tty0_cdt";

   /**
    * Port name used for proxying the serial port routing through the FMI
    * client.
    */
   public static final String SERIAL_PORT_FMI_CLIENT = "fmi0";

   public static final String SERIAL_PORT_TCP_6000 = "tcp_port_6000";

   /**
    * TAG for LOG messages.
    */
   private static final String TAG = "comm.serialport";

   private static final String UNCHECKED = "unchecked";

   /**
    * Map of ports being managed.
    */
   private static final Map<String, SerialPort> PORTS =
      new HashMap<String, SerialPort>();

   /**
    * Static initializer to register the supported port names.
    */
   static {
      // A null value marks a port name as supported but not yet created, so containsKey acts as
      // the list of supported ports. Only getSerialPort replaces these values, and only for keys
      // registered here, so the key set is fixed after class initialization.
      PORTS.put(SERIAL_PORT_RAW_0, null);
      PORTS.put(SERIAL_PORT_CDT_0, null);
      PORTS.put(SERIAL_PORT_FMI_CLIENT, null);
      PORTS.put(SERIAL_PORT_TCP_6000, null);
   }

   /**
    * The name of the serial port being managed.
    */
   private String portName;

   /**
    * Specifies the type of flow control being used by the serial port.
    */
   private FlowControl flowControl = FlowControl.FLOW_CONTROL_NONE;

   /**
    * List of available options for flow control provided by this class.
    */
   private enum FlowControl {
      FLOW_CONTROL_NONE,
      FLOW_CONTROL_RTS_CTS,
      FLOW_CONTROL_XON_XOFF
   }

   /**
    * List of available baud rates provided by this class.
    */
   public enum BaudRate {
      BAUD_RATE_1200,
      BAUD_RATE_2400,
      BAUD_RATE_4800,
      BAUD_RATE_9600,
      BAUD_RATE_19200,
      BAUD_RATE_38400,
      BAUD_RATE_57600,
      BAUD_RATE_115200
   }

   /**
    * List of available data bit configurations provided by this class.
    */
   public enum DataBits {
      DATA_BITS_7,
      DATA_BITS_8
   }

   /**
    * List of available parity options provided by this class.
    */
   public enum Parity {
      PARITY_NONE,
      PARITY_EVEN,
      PARITY_ODD
   }

   /**
    * List of available stop bit configurations provided by this class.
    */
   public enum StopBits {
      STOP_BITS_1,
      STOP_BITS_2
   }

   /**
    * Gets an instance of the specified serial port implementation.
    * 
    * @return SerialPort object for the specified port
    * @throws UnsupportedOperationException
    *             if the specified serial port implementation isn't supported by
    *             this class
    * @throws NoClassDefFoundError
    *             if the specified serial port implementation is supported by
    *             this class, but the implementation isn't available
    */
   public static SerialPort getSerialPort(
      final Context context,
      final String portName)
   {
      final SerialPort port;

      // This check runs before the lock is taken. An unknown name fails here without creating or
      // caching anything.
      if (!PORTS.containsKey(portName)) {
         throw new UnsupportedOperationException("Port: " +
            portName +
            " is not supported.");
      }

      // Creation happens under the PORTS lock, so each port name gets at most one instance and
      // concurrent callers receive the same object. Once a port is cached, the context argument of
      // later calls is not used.
      synchronized (PORTS) {
         SerialPort spi = PORTS.get(portName);
         SerialPort ret = spi;
         if (spi == null) {
            if (SERIAL_PORT_CDT_0.equals(portName)) {
               try {
                  // The implementation must have a constructor taking (Context, String). Any
                  // reflection failure is turned into NoClassDefFoundError: a missing class, a
                  // missing constructor, or an exception thrown by the constructor. Nothing is
                  // cached in that case, so the next call tries again.
                  spi =
                     (SerialPort) Class.forName(SERIAL_PORT_CDT_IMPL)
                        .getConstructor(Context.class, String.class)
                        .newInstance(context, portName);
               }
               catch (final Exception e) {
                  SentryLogcatAdapter.e(TAG, "getInstance() - failure to load the CDT SerialPort implementation", e);
                  throw new NoClassDefFoundError("Missing CDT serial port implementation");
               }
            } else if (SERIAL_PORT_RAW_0.equals(portName)) {
               try {
                  spi =
                     (SerialPort) Class.forName(SERIAL_PORT_RAW_IMPL)
                        .getConstructor(Context.class, String.class)
                        .newInstance(context, portName);
               }
               catch (final Exception e) {
                  SentryLogcatAdapter.e(TAG, "getInstance() - failure to load the RAW SerialPort implementation", e);
                  throw new NoClassDefFoundError("Missing RAW serial port implementation");
               }
            } else if (SERIAL_PORT_FMI_CLIENT.equals(portName)) {
               try {
                  spi =
                     (SerialPort) Class.forName(SERIAL_PORT_FMI_IMPL)
                     .getConstructor(Context.class, String.class)
                     .newInstance(context, portName);
               }
               catch (final Exception e) {
                  SentryLogcatAdapter.e(TAG, "getInstance() - failure to load the FMI SerialPort implementation", e);
                  throw new NoClassDefFoundError("Missing FMI serial port implementation");
               }
            } else if (SERIAL_PORT_TCP_6000.equals(portName)) {
               try {
                  spi =
                     (SerialPort) Class.forName(SERIAL_PORT_TCP_IMPL)
                     .getConstructor(Context.class, String.class)
                     .newInstance(context, portName);
               }
               catch (final Exception e) {
                  SentryLogcatAdapter.e(TAG, "getInstance() - failure to load the TCP SerialPort implementation", e);
                  throw new NoClassDefFoundError("Missing TCP serial port implementation");
               }
            } else {
               // This branch runs only if a name is registered above without a matching branch
               // here. A new port needs both a registration and a branch.
               throw new UnsupportedOperationException("Port: " +
                  portName +
                  " is not supported.");
            }
            // Permissions are checked only when the instance is first created, before it is
            // cached. If the check throws, the port stays uncached and the next call builds a new
            // instance. Calls that return an already cached port do not check again.
            spi.checkPermissions();
            PORTS.put(portName, spi);
            ret = spi;
         }
         port = ret;
      }
      return port;
   }

   /**
    * Gets the names of all the serial ports supported by this class.
    * 
    * @return Array of serial port names
    */
   public static String[] getAllPortNames() {
      // Every registered name is returned, whether or not its implementation has been created. The
      // order follows the HashMap and is unspecified.
      return PORTS.keySet().toArray(new String[PORTS.size()]);
   }

   /**
    * Gets an <code>Iterable</code> object containing concrete implementations
    * of all the serial port implementations which have been loaded into this
    * class.
    * 
    * @return <code>Iterable</code> of serial ports.
    */
   @SuppressWarnings(UNCHECKED)
   static <T extends SerialPort> Iterable<T> getManagedPorts(final Class<T> type)
   {
      // Only ports already created by getSerialPort are returned. A null type returns all of them.
      // The unchecked cast is guarded by isAssignableFrom, so each element really is a T.
      final List<T> ports = new ArrayList<T>(PORTS.size());
      for (final Map.Entry<String, SerialPort> e: PORTS.entrySet()) {
         if (e.getValue() != null) {
            if (type == null || type.isAssignableFrom(e.getValue().getClass())) {
               ports.add((T) e.getValue());
            }
         }
      }
      return ports;
   }

   /**
    * Constructs an instance of this class.
    */
   protected SerialPort(final String portName) {
      this.portName = portName;
   }

   private FlowControl getFlowControl() {
      return flowControl;
   }

   private void setFlowControl(final FlowControl flowControl) {
      this.flowControl = flowControl;
   }

   /**
    * Gets the currently configured baud rate.
    * 
    * @return Baud rate configuration
    */
   public abstract BaudRate getBaudRate();

   /**
    * Gets a reference to the serial port's data bit configuration.
    * 
    * @return Data bits configuration
    */
   public abstract DataBits getDataBits();

   /**
    * Gets a reference to the serial port's <code>InputStream</code>.
    * 
    * @return InputStream object for the serial port
    */
   public abstract InputStream getInputStream();

   /**
    * Gets the name of the serial port associated with this instance.
    * 
    * @return Name of the serial port
    */
   public String getPortName() {
      return portName;
   }

   /**
    * Gets a reference to the serial port's <code>OutputStream</code>.
    * 
    * @return OutputStream object for the serial port
    */
   public abstract OutputStream getOutputStream();

   /**
    * Gets the name of the application that owns the serial device.
    * 
    * @return Name of the owning application.
    */
   public abstract String getOwnerName();

   /**
    * Gets a reference to the serial port's parity configuration.
    * 
    * @return Parity configuration
    */
   public abstract Parity getParity();

   /**
    * Gets a reference to the serial port's stop bit configuration.
    * 
    * @return Stop bits configuration
    */
   public abstract StopBits getStopBits();

   /**
    * Indicates whether this instance holds ownership of the serial port.
    * 
    * @return true if the serial port is owned; false otherwise
    */
   public abstract boolean isOwned();

   /**
    * Opens the serial port and declares ownership of it.
    * 
    * @param ownerName
    *           Name of the application opening the port
    * @param openOptions
    *           The options for opening the port
    * @param callback
    *           object implementing the <code>SerialPortReleaseCallback</code> interface
    * @param mayReclaim
    *           Reclaim setting for the port
    */
   public abstract void open(
      String ownerName,
      int openOptions,
      SerialPortReleaseCallback callback,
      int mayReclaim);

   /**
    * Registers a status change listener used to monitor changes in the serial
    * port's status.
    * 
    * @param listener
    *           Serial port status listener
    */
   public abstract void addStatusListener(SerialPortStatusListener listener);

   /**
    * Closes the serial port and releases ownership of the serial port object.
    */
   public abstract void close();

   /**
    * Unregister a previously registered status listener.
    * 
    * @param listener
    *           Serial port status listener
    */
   public abstract void removeStatusListener(SerialPortStatusListener listener);
   

   /**
    * Sets the baud rate, keeping the other configuration values.
    * 
    * @param baudRate
    *           The baud rate configuration for the serial port
    */
   public void setBaudRate(final BaudRate baudRate) {
      // The current data bits, parity and stop bits are read back through the getters and passed
      // again, so the result depends on those getters reporting the live configuration.
      setConfiguration(baudRate, getDataBits(), getParity(), getStopBits());
   }

   /**
    * Updates the serial port configuration.
    * 
    * @param baudRate
    *           The baud rate configuration for the serial port
    * @param dataBits
    *           The data bits configuration for the serial port
    * @param parity
    *           The parity configuration for the serial port
    * @param stopBits
    *           The stop bits configuration for the serial port
    */
   public abstract void setConfiguration(
      BaudRate baudRate,
      DataBits dataBits,
      Parity parity,
      StopBits stopBits);

   /**
    * Enforces that the calling application has permission to access the serial
    * port.
    */
   protected abstract void checkPermissions();
}
