/*
 * Holds a test result filter as three optional boolean child elements, failed, passed and unknown,
 * each read and written at its first occurrence under the store's monitor after check_orphaned.
 * Every flag has the same six accessors: a getter that reads a missing element as false, an
 * x-getter that returns the stored XmlBoolean or null, an isSet check that counts elements,
 * find-or-create setters for a boolean or an XmlBoolean, and an unset that removes the element.
 */
package com.eviware.soapui.config.impl;

import com.eviware.soapui.config.DashboardTestResultFilterConfig;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class DashboardTestResultFilterConfigImpl extends XmlComplexContentImpl implements
        DashboardTestResultFilterConfig
{
   private static final long serialVersionUID = 1L;
   /**
    * Element names of the three flags; the accessors below differ only in which of these names
    * they pass to the store.
    */
   private static final QName FAILED$0 = new QName( "http://eviware.com/soapui/config", "failed" );
   private static final QName PASSED$2 = new QName( "http://eviware.com/soapui/config", "passed" );
   private static final QName UNKNOWN$4 = new QName( "http://eviware.com/soapui/config", "unknown" );

   public DashboardTestResultFilterConfigImpl( SchemaType sType )
   {
      super( sType );
   }

   /**
    * A missing failed element and one holding false both give false here; isSetFailed separates
    * them.
    */
   public boolean getFailed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( FAILED$0, 0 );
         if( target == null )
         {
            return false;
         }
         return target.getBooleanValue();
      }
   }


   /**
    * Returns the live XmlBoolean from the document, or null if the element has not been set.
    */
   public XmlBoolean xgetFailed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( FAILED$0, 0 );
         return target;
      }
   }


   /**
    * True when at least one failed element exists, whatever its value.
    */
   public boolean isSetFailed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         return get_store().count_elements( FAILED$0 ) != 0;
      }
   }


   /**
    * Looks up the first failed element and adds one only if none exists, so calling this twice
    * leaves one element holding the second value.
    */
   public void setFailed( boolean failed )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( FAILED$0, 0 );
         if( target == null )
         {
            target = (SimpleValue)get_store().add_element_user( FAILED$0 );
         }
         target.setBooleanValue( failed );
      }
   }


   /**
    * The argument's value is copied into the stored element; the argument object itself is not
    * attached.
    */
   public void xsetFailed( XmlBoolean failed )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( FAILED$0, 0 );
         if( target == null )
         {
            target = (XmlBoolean)get_store().add_element_user( FAILED$0 );
         }
         target.set( failed );
      }
   }


   /**
    * After removal getFailed falls back to false unless another failed element remains.
    */
   public void unsetFailed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         get_store().remove_element( FAILED$0, 0 );
      }
   }


   /**
    * Same as getFailed for passed: an absent element reads as false.
    */
   public boolean getPassed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( PASSED$2, 0 );
         if( target == null )
         {
            return false;
         }
         return target.getBooleanValue();
      }
   }


   public XmlBoolean xgetPassed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( PASSED$2, 0 );
         return target;
      }
   }


   public boolean isSetPassed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         return get_store().count_elements( PASSED$2 ) != 0;
      }
   }


   /**
    * Find-or-create, so setPassed(false) still creates the element and makes isSetPassed true.
    */
   public void setPassed( boolean passed )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( PASSED$2, 0 );
         if( target == null )
         {
            target = (SimpleValue)get_store().add_element_user( PASSED$2 );
         }
         target.setBooleanValue( passed );
      }
   }


   public void xsetPassed( XmlBoolean passed )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( PASSED$2, 0 );
         if( target == null )
         {
            target = (XmlBoolean)get_store().add_element_user( PASSED$2 );
         }
         target.set( passed );
      }
   }


   public void unsetPassed()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         get_store().remove_element( PASSED$2, 0 );
      }
   }


   /**
    * Same as getFailed for unknown: an absent element reads as false, which isSetUnknown
    * distinguishes.
    */
   public boolean getUnknown()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( UNKNOWN$4, 0 );
         if( target == null )
         {
            return false;
         }
         return target.getBooleanValue();
      }
   }


   public XmlBoolean xgetUnknown()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( UNKNOWN$4, 0 );
         return target;
      }
   }


   public boolean isSetUnknown()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         return get_store().count_elements( UNKNOWN$4 ) != 0;
      }
   }


   /**
    * Adds the unknown element on the first call, then overwrites its value in place.
    */
   public void setUnknown( boolean unknown )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( UNKNOWN$4, 0 );
         if( target == null )
         {
            target = (SimpleValue)get_store().add_element_user( UNKNOWN$4 );
         }
         target.setBooleanValue( unknown );
      }
   }


   public void xsetUnknown( XmlBoolean unknown )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user( UNKNOWN$4, 0 );
         if( target == null )
         {
            target = (XmlBoolean)get_store().add_element_user( UNKNOWN$4 );
         }
         target.set( unknown );
      }
   }


   /**
    * Removes the first unknown element, so isSetUnknown turns false when it was the only one.
    */
   public void unsetUnknown()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         get_store().remove_element( UNKNOWN$4, 0 );
      }
   }
}
