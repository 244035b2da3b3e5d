/*
 * Reads and writes a date filter held as three optional child elements: two boolean flags, today
 * and yesterday, and a custom element whose nested CustomImpl holds start and end dates. Each
 * accessor locks the store's monitor, calls check_orphaned, and then acts only on the first child
 * element with the matching name. Boolean getters answer false and object getters answer null when
 * the element is missing, so the isSet methods are the way to tell an absent flag from one stored
 * as false. Setters create the element on first use, and the unset methods remove it again.
 */
package com.eviware.soapui.config.impl;

import com.eviware.soapui.config.DashboardDateFilterConfig;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class DashboardDateFilterConfigImpl extends XmlComplexContentImpl implements DashboardDateFilterConfig
{
   private static final long serialVersionUID = 1L;
   /**
    * The three child element names; index 0 with each name is the single occurrence this class
    * reads and writes.
    */
   private static final QName TODAY$0 = new QName( "http://eviware.com/soapui/config", "today" );
   private static final QName YESTERDAY$2 = new QName( "http://eviware.com/soapui/config", "yesterday" );
   private static final QName CUSTOM$4 = new QName( "http://eviware.com/soapui/config", "custom" );

   public DashboardDateFilterConfigImpl( SchemaType sType )
   {
      super( sType );
   }

   /**
    * Returns false both when the today element is missing and when it holds false; isSetToday
    * tells the two apart.
    */
   public boolean getToday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( TODAY$0, 0 );
         if( target == null )
         {
            return false;
         }
         return target.getBooleanValue();
      }
   }


   /**
    * Unlike getToday, yields null when the element is missing, and otherwise the stored XmlBoolean
    * itself, so changes to it alter the document.
    */
   public XmlBoolean xgetToday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( TODAY$0, 0 );
         return target;
      }
   }


   public boolean isSetToday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         return get_store().count_elements( TODAY$0 ) != 0;
      }
   }


   /**
    * Find-or-create: the first call adds a today element and later calls overwrite its value, so
    * repeated setToday calls never add a second one.
    */
   public void setToday( boolean today )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( TODAY$0, 0 );
         if( target == null )
         {
            target = (SimpleValue)get_store().add_element_user( TODAY$0 );
         }
         target.setBooleanValue( today );
      }
   }


   /**
    * Copies the value of the given XmlBoolean into the stored element rather than keeping the
    * argument object.
    */
   public void xsetToday( XmlBoolean today )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( TODAY$0, 0 );
         if( target == null )
         {
            target = (XmlBoolean)get_store().add_element_user( TODAY$0 );
         }
         target.set( today );
      }
   }


   /**
    * Removes the first today element; getToday then falls back to false if none remains.
    */
   public void unsetToday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         get_store().remove_element( TODAY$0, 0 );
      }
   }


   /**
    * Same pattern as getToday for the yesterday element: a missing element reads as false.
    */
   public boolean getYesterday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( YESTERDAY$2, 0 );
         if( target == null )
         {
            return false;
         }
         return target.getBooleanValue();
      }
   }


   public XmlBoolean xgetYesterday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( YESTERDAY$2, 0 );
         return target;
      }
   }


   public boolean isSetYesterday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         return get_store().count_elements( YESTERDAY$2 ) != 0;
      }
   }


   /**
    * Find-or-create as in setToday, so setYesterday(false) still creates the element and makes
    * isSetYesterday true.
    */
   public void setYesterday( boolean yesterday )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( YESTERDAY$2, 0 );
         if( target == null )
         {
            target = (SimpleValue)get_store().add_element_user( YESTERDAY$2 );
         }
         target.setBooleanValue( yesterday );
      }
   }


   public void xsetYesterday( XmlBoolean yesterday )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( YESTERDAY$2, 0 );
         if( target == null )
         {
            target = (XmlBoolean)get_store().add_element_user( YESTERDAY$2 );
         }
         target.set( yesterday );
      }
   }


   public void unsetYesterday()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         get_store().remove_element( YESTERDAY$2, 0 );
      }
   }


   /**
    * Returns the first custom element or null; the returned object is part of the document, so
    * setting its start or end edits the filter in place.
    */
   public DashboardDateFilterConfig.Custom getCustom()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         DashboardDateFilterConfig.Custom target = null;
         target = (DashboardDateFilterConfig.Custom)get_store().find_element_user( CUSTOM$4, 0 );
         if( target == null )
         {
            return null;
         }
         return target;
      }
   }


   public boolean isSetCustom()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         return get_store().count_elements( CUSTOM$4 ) != 0;
      }
   }


   public void setCustom( DashboardDateFilterConfig.Custom custom )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         DashboardDateFilterConfig.Custom target = null;
         target = (DashboardDateFilterConfig.Custom)get_store().find_element_user( CUSTOM$4, 0 );
         if( target == null )
         {
            target = (DashboardDateFilterConfig.Custom)get_store().add_element_user( CUSTOM$4 );
         }
         // set copies the contents of the argument into the stored element, so later changes to
         // the argument do not reach the document.
         target.set( custom );
      }
   }


   /**
    * Unlike setCustom, appends a new custom element without looking for an existing one; getCustom
    * and setCustom act only on the first.
    */
   public DashboardDateFilterConfig.Custom addNewCustom()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         DashboardDateFilterConfig.Custom target = null;
         target = (DashboardDateFilterConfig.Custom)get_store().add_element_user( CUSTOM$4 );
         return target;
      }
   }


   /**
    * Removes the first custom element together with its start and end children.
    */
   public void unsetCustom()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         get_store().remove_element( CUSTOM$4, 0 );
      }
   }

   /**
    * Nested custom range element: start and end are optional date children, each read and written
    * at index 0 the same way as the outer flags.
    */
   public static class CustomImpl extends XmlComplexContentImpl implements
           DashboardDateFilterConfig.Custom
   {
      private static final long serialVersionUID = 1L;
      private static final QName START$0 = new QName( "http://eviware.com/soapui/config", "start" );
      private static final QName END$2 = new QName( "http://eviware.com/soapui/config", "end" );

      public CustomImpl( SchemaType sType )
      {
         super( sType );
      }


      /**
       * Returns null when no start element exists; otherwise converts the stored date to a
       * Calendar through SimpleValue.
       */
      public Calendar getStart()
      {
         synchronized( monitor() )
         {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user( START$0, 0 );
            if( target == null )
            {
               return null;
            }
            return target.getCalendarValue();
         }
      }


      public XmlDate xgetStart()
      {
         synchronized( monitor() )
         {
            check_orphaned();
            XmlDate target = null;
            target = (XmlDate)get_store().find_element_user( START$0, 0 );
            return target;
         }
      }


      /**
       * Creates the start element if it is missing before writing, so this also serves as the
       * first assignment.
       */
      public void setStart( Calendar start )
      {
         synchronized( monitor() )
         {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user( START$0, 0 );
            if( target == null )
            {
               target = (SimpleValue)get_store().add_element_user( START$0 );
            }
            target.setCalendarValue( start );
         }
      }


      public void xsetStart( XmlDate start )
      {
         synchronized( monitor() )
         {
            check_orphaned();
            XmlDate target = null;
            target = (XmlDate)get_store().find_element_user( START$0, 0 );
            if( target == null )
            {
               target = (XmlDate)get_store().add_element_user( START$0 );
            }
            target.set( start );
         }
      }


      /**
       * Same as getStart for the end element: null means no end date is stored.
       */
      public Calendar getEnd()
      {
         synchronized( monitor() )
         {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user( END$2, 0 );
            if( target == null )
            {
               return null;
            }
            return target.getCalendarValue();
         }
      }


      public XmlDate xgetEnd()
      {
         synchronized( monitor() )
         {
            check_orphaned();
            XmlDate target = null;
            target = (XmlDate)get_store().find_element_user( END$2, 0 );
            return target;
         }
      }


      /**
       * Creates the end element on first use; start and end are written independently of each
       * other.
       */
      public void setEnd( Calendar end )
      {
         synchronized( monitor() )
         {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user( END$2, 0 );
            if( target == null )
            {
               target = (SimpleValue)get_store().add_element_user( END$2 );
            }
            target.setCalendarValue( end );
         }
      }


      /**
       * Copies the given XmlDate's value into the end element, creating the element if needed.
       */
      public void xsetEnd( XmlDate end )
      {
         synchronized( monitor() )
         {
            check_orphaned();
            XmlDate target = null;
            target = (XmlDate)get_store().find_element_user( END$2, 0 );
            if( target == null )
            {
               target = (XmlDate)get_store().add_element_user( END$2 );
            }
            target.set( end );
         }
      }
   }
}
