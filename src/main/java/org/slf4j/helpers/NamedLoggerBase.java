/*
 * Abstract base for named SdkLogger implementations that also makes them serializable. Only the
 * name field carries state. Every logging and level-check method stays abstract, so subclasses
 * supply all output. After deserialization, the Java serialization runtime calls readResolve,
 * which swaps the object read from the stream for whatever SdkLoggerFactory returns for the same
 * name. No constructor here sets name, so subclasses must assign it themselves, since getName and
 * readResolve both read it.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Marker;

import unnamed.SdkLogger;
import unnamed.SdkLoggerFactory;

/**
 * Each of the five levels (trace, debug, info, warn, error) declares the same ten overloads:
 * message, one argument, two arguments, varargs and Throwable, each with and without a Marker.
 */
abstract class NamedLoggerBase implements SdkLogger, Serializable {

    /**
     * Fixed stream identifier; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * The only serialized state: null until a subclass assigns it, and the lookup key that
     * readResolve passes to the factory.
     */
    protected String name;

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Replace this instance with the one from the SdkLoggerFactory.
     * 
     * @return SdkLoggerFactory.getLogger(name)
     */
    protected Object readResolve() throws ObjectStreamException {
        // Goes through getName, so a subclass that overrides getName controls the lookup key; the
        // caller doing the deserializing receives the factory's logger instead of this object.
        return SdkLoggerFactory.getLogger(this.getName());
    }

    @Override
    abstract public void debug(String msg);

    abstract public void debug(String format, Object arg);

    abstract public void debug(String format, Object arg1, Object arg2);

    @Override
    abstract public void debug(String format, Object... argArray);

    @Override
    abstract public void debug(String msg, Throwable t);

    abstract public void debug(Marker marker, String msg);

    abstract public void debug(Marker marker, String format, Object arg);

    abstract public void debug(Marker marker, String format, Object arg1, Object arg2);

    abstract public void debug(Marker marker, String format, Object... argArray);

    abstract public void debug(Marker marker, String msg, Throwable t);

    @Override
    abstract public void error(String msg);

    abstract public void error(String format, Object arg);

    abstract public void error(String format, Object arg1, Object arg2);

    @Override
    abstract public void error(String format, Object... argArray);

    @Override
    abstract public void error(String msg, Throwable t);

    abstract public void error(Marker marker, String msg);

    abstract public void error(Marker marker, String format, Object arg);

    abstract public void error(Marker marker, String format, Object arg1, Object arg2);

    abstract public void error(Marker marker, String format, Object... argArray);

    abstract public void error(Marker marker, String msg, Throwable t);

    @Override
    abstract public void info(String msg);

    abstract public void info(String format, Object arg);

    abstract public void info(String format, Object arg1, Object arg2);

    @Override
    abstract public void info(String format, Object... argArray);

    @Override
    abstract public void info(String msg, Throwable t);

    abstract public void info(Marker marker, String msg);

    abstract public void info(Marker marker, String format, Object arg);

    abstract public void info(Marker marker, String format, Object arg1, Object arg2);

    abstract public void info(Marker marker, String format, Object... argArray);

    abstract public void info(Marker marker, String msg, Throwable t);

    /**
     * Level checks come in plain and Marker forms for every level; all are left to subclasses.
     */
    @Override
    abstract public boolean isDebugEnabled();

    abstract public boolean isDebugEnabled(Marker marker);

    @Override
    abstract public boolean isErrorEnabled();

    abstract public boolean isErrorEnabled(Marker marker);

    @Override
    abstract public boolean isInfoEnabled();

    abstract public boolean isInfoEnabled(Marker marker);

    @Override
    abstract public boolean isTraceEnabled();

    abstract public boolean isTraceEnabled(Marker marker);

    @Override
    abstract public boolean isWarnEnabled();

    abstract public boolean isWarnEnabled(Marker marker);

    /**
     * Trace overloads follow the same ten-form pattern as debug.
     */
    @Override
    abstract public void trace(String msg);

    abstract public void trace(String format, Object arg);

    abstract public void trace(String format, Object arg1, Object arg2);

    @Override
    abstract public void trace(String format, Object... argArray);

    @Override
    abstract public void trace(String msg, Throwable t);

    abstract public void trace(Marker marker, String msg);

    abstract public void trace(Marker marker, String format, Object arg);

    abstract public void trace(Marker marker, String format, Object arg1, Object arg2);

    abstract public void trace(Marker marker, String format, Object... argArray);

    abstract public void trace(Marker marker, String msg, Throwable t);

    @Override
    abstract public void warn(String msg);

    abstract public void warn(String format, Object arg);

    abstract public void warn(String format, Object arg1, Object arg2);

    @Override
    abstract public void warn(String format, Object... argArray);

    @Override
    abstract public void warn(String msg, Throwable t);

    abstract public void warn(Marker marker, String msg);

    abstract public void warn(Marker marker, String format, Object arg);

    abstract public void warn(Marker marker, String format, Object arg1, Object arg2);

    abstract public void warn(Marker marker, String format, Object... argArray);

    abstract public void warn(Marker marker, String msg, Throwable t);
}
